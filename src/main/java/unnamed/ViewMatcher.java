/*
 * A single test on a View, for callers that pick views by kind.
 */
package unnamed;

import android.view.View;

/** Tells whether a view is one of the kinds it looks for. */
public interface ViewMatcher {
    boolean isInstanceOfAny(View view);
}
