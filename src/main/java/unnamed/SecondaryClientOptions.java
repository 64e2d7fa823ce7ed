package unnamed;

/** The options a SecondaryClient is asked for with; it takes none of its own. */
public final class SecondaryClientOptions {
}
