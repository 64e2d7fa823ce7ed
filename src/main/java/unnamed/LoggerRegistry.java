/*
 * A static slot for the shared logger factory, null until something assigns it.
 */
package unnamed;

/**
 * Holds the factory that makes (and keeps, one per options) the detector's usage loggers.
 */
public final class LoggerRegistry {
	public static ComponentFactory instances;
}
