package unnamed;

import android.content.Context;

/** Stand-in for the Flutter engine's FlutterPluginBinding: messenger d, platform view registry e, context f. */
public final class q1 {
    public final j3 d;
    public final ad e;
    public final Context f;

    public q1(Context context, j3 messenger, ad registry) {
        this.f = context;
        this.d = messenger;
        this.e = registry;
    }
}
