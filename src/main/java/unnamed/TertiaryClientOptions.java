package unnamed;

/** The options a TertiaryClient is asked for with; it takes none of its own. */
public final class TertiaryClientOptions {
}
