/*
 * Fills a fixed number of text slots by index. A later write to the same slot replaces the earlier
 * text, and slots never written stay null.
 */
package unnamed;

/** Collects the text of a message's numbered fields. */
public final class Emitter {
    public final String[] fields;

    public Emitter(int fieldCount) {
        this.fields = new String[fieldCount];
    }

    public final void write(int value, Radix radix, int fieldIndex) {
        // A field index outside the array throws ArrayIndexOutOfBoundsException.
        this.fields[fieldIndex] = radix.format(value);
    }
}
