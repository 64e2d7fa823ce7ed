/*
 * Dispatches get on kind over one untyped target. Any kind other than 2 throws
 * UnmatchedBranchException.
 */
package unnamed;

import java.math.BigInteger;
import java.util.function.Supplier;

/** One class for several small suppliers, chosen by kind; only kind 2 is in use. */
public final class MultiSupplier implements Supplier {
    public final int kind;
    public final Object target;

    public MultiSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 2: {
                // The key that orders versions: major, minor and patch as 32-bit fields of one
                // number, so 1.2.3 < 1.10.0 < 2.0.0.
                SemanticVersion version = (SemanticVersion) this.target;
                // For 1.2.3 the key is (1 << 64) + (2 << 32) + 3. The order holds only while every
                // part is non-negative and minor and patch fit in 32 unsigned bits.
                return BigInteger.valueOf(version.major).shiftLeft(32).or(BigInteger.valueOf(version.minor))
                        .shiftLeft(32).or(BigInteger.valueOf(version.patch));
            }
            default:
                throw new UnmatchedBranchException();
        }
    }
}
