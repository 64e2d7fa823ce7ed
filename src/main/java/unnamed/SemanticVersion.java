/*
 * Holds a major.minor.patch version with an optional pre-release label. Ordering compares a
 * BigInteger key supplied lazily through LazyValue, while equality and hashing use only the three
 * numbers. toString appends the label after a dash when it is not blank.
 */
package unnamed;

import java.math.BigInteger;

public final class SemanticVersion implements Comparable {
    public static final SemanticVersion BASE;
    public final int major;
    public final int minor;
    public final String preRelease;
    public final LazyValue numericKey;
    public final int patch;

    static {
        new SemanticVersion(0, 0, 0, "");
        // Only the 0.1.0 instance is kept, as BASE.
        BASE = new SemanticVersion(0, 1, 0, "");
        new SemanticVersion(1, 0, 0, "");
    }

    public SemanticVersion(int major, int minor, int patch, String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;
        // The key is only requested in compareTo, on both sides of each comparison.
        this.numericKey = new LazyValue(new MultiSupplier(2, this));
    }

    @Override
    public final int compareTo(Object obj) {
        SemanticVersion other = (SemanticVersion) obj;
        // These getClass calls make a null argument or a null key throw NullPointerException.
        other.getClass();
        Object a = this.numericKey.get();
        a.getClass();
        BigInteger bigInteger = (BigInteger) a;
        Object a2 = other.numericKey.get();
        a2.getClass();
        return bigInteger.compareTo((BigInteger) a2);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof SemanticVersion)) {
            return false;
        }
        SemanticVersion other = (SemanticVersion) obj;
        // The pre-release label is ignored, so 1.0.0-alpha equals 1.0.0.
        return this.major == other.major && this.minor == other.minor && this.patch == other.patch;
    }

    public final int hashCode() {
        // For 1.2.3: (528*31 + 2) = 16370, then 16370*31 + 3 = 507473.
        return ((((this.major + 527) * 31) + this.minor) * 31) + this.patch;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.major);
        sb.append('.');
        sb.append(this.minor);
        sb.append('.');
        sb.append(this.patch);
        String preRelease = this.preRelease;
        // For (1, 2, 3, "rc1") this yields "1.2.3-rc1"; a blank label adds nothing.
        sb.append(!Strings.isBlank(preRelease) ? "-".concat(preRelease) : "");
        return sb.toString();
    }
}
