/*
 * Handler subclass bound to the looper passed to each constructor, with an optional callback
 * forwarded to Handler; DEFAULT_VALUE is the constant 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler
{
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public MainLooperHandler(final Looper looper, final int kind) {
        super(looper);
        Looper.getMainLooper();
    }

    public MainLooperHandler(final Looper looper) {
        super(looper);
    }
    
    public MainLooperHandler(final Looper looper, final Callback callback) {
        super(looper, callback);
    }
}
