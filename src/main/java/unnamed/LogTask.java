/*
 * Captures a logger, an entry and a version string, so that send can run later on any executor as
 * a plain Runnable.
 */
package unnamed;

/**
 * Sends one log entry through its logger, off the calling thread.
 */
public final class LogTask implements Runnable {
	public final PrimaryClient logger;
	public final LogEntry entry;
	public final String version;

	public LogTask(PrimaryClient logger, LogEntry entry, String version) {
		this.logger = logger;
		this.entry = entry;
		this.version = version;
	}

	@Override
	public void run() {
		this.logger.send(this.entry, this.version);
	}
}
