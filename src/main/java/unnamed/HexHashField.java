/*
 * Field writer that emits the value's hashCode in hexadecimal through the emitter, tagged with
 * this writer's fieldIndex.
 */
package unnamed;

public final class HexHashField extends FieldWriter
{
    @Override
    public final void writeHash(final Emitter emitter, final Object value) {
        emitter.write(value.hashCode(), Radix.HEX, this.fieldIndex);
    }

    public HexHashField(final FieldDescriptor descriptor, final int fieldIndex) {
        super(descriptor, fieldIndex);
    }
}
