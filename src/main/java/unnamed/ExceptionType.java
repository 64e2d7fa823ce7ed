package unnamed;

/** The wrapper exception that the rethrowers' type chains unwrap (see ExceptionRegistry). */
public class ExceptionType extends RuntimeException {
}
