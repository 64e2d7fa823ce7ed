/*
 * Identifies which library a usage logger reports for; equality and hashing depend only on
 * libraryName.
 */
package unnamed;

/**
 * What a usage logger logs for; loggers are kept one per equal options.
 */
public final class PrimaryClientOptions {
	public final String libraryName;

	public PrimaryClientOptions() {
		// Every instance made here has the same name, so all of them are equal and share one
		// logger.
		this.libraryName = "person-segmentation";
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof PrimaryClientOptions && this.libraryName.equals(((PrimaryClientOptions) other).libraryName);
	}

	@Override
	public int hashCode() {
		// Hashes the same field equals compares, keeping the two consistent when the options are
		// used as a map key.
		return this.libraryName.hashCode();
	}
}
