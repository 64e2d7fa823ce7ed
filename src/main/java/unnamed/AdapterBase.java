package unnamed;

/** The base of the adapters; it holds no state. */
public abstract class AdapterBase {
}
