/*
 * Contract for a logger that takes named fields and bare values, derives labeled loggers, and is
 * flushed.
 */
package unnamed;

public interface EventLogger {
    void addField(Object value, String name);

    void addValue(Object value);

    void flush();

    EventLogger withLabel(int i, String label);
}
