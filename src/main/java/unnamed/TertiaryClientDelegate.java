/*
 * Holds the context, the TertiaryClientOptions and the int kind that a TertiaryClient is built
 * around; all three are final and set only by the constructor.
 */
package unnamed;

import android.content.Context;

/** What a TertiaryClient works for: the context, its options, and its kind. */
public final class TertiaryClientDelegate {
    public final Context context;
    public final TertiaryClientOptions options;
    public final int kind;

    public TertiaryClientDelegate(Context context, TertiaryClientOptions options, int kind) {
        this.context = context;
        this.options = options;
        this.kind = kind;
    }
}
