package unnamed;

/** What emoji support is set up with; the init task needs nothing of it. */
public final class EmojiConfig {
}
