package unnamed;

/** The wrapper exception of a failed key lookup; the key handlers' type chains unwrap it. */
public class KeyType extends RuntimeException {
}
