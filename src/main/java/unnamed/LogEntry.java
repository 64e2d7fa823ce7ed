/*
 * Wraps one event payload as the unit a logger sends.
 */
package unnamed;

public final class LogEntry {
	public final EventPayload payload;

	public LogEntry(EventPayload payload) {
		this.payload = payload;
	}
}
