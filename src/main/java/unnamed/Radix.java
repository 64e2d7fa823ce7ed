/*
 * Formats ints in a base; HEX is the only base.
 */
package unnamed;

/** The base a number is written in. */
public enum Radix {
    HEX;

    /** The digits of value as an unsigned number, lower case. */
    public String format(int value) {
        // Two's complement bits are read as unsigned, so -1 gives ffffffff.
        return Integer.toHexString(value);
    }
}
