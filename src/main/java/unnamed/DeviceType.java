/*
 * Device kinds with fixed int codes 0 to 3. size() reports each code through the Countable
 * interface.
 */
package unnamed;

public enum DeviceType implements Countable {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int value;

    DeviceType(int val) {
        this.value = val;
    }

    @Override
    public final int size() {
        return this.value;
    }
}
