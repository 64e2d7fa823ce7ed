package unnamed;

/**
 * Interface only; the meaning of withLabel's int is up to each implementation.
 */
public interface EventLogger {
    void addField(Object obj, String str);

    void addValue(Object obj);

    void flush();

    EventLogger withLabel(int i, String label);
}
