/*
 * Base for per-field writers: each instance is fixed to one descriptor and field index, and
 * subclasses supply how a value goes into an Emitter.
 */
package unnamed;

/** Writes one argument of a message into its numbered field of an Emitter. */
public abstract class FieldWriter {
    public final FieldDescriptor descriptor;
    public final int fieldIndex;

    public FieldWriter(FieldDescriptor descriptor, int fieldIndex) {
        this.descriptor = descriptor;
        this.fieldIndex = fieldIndex;
    }

    public abstract void writeHash(Emitter emitter, Object value);
}
