/*
 * Shows a single FrameLayout as its whole content, made in onCreate, and forwards permission
 * results to whatever ActivityPluginBinding the host assigns to it.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/**
 * The host's activity, standing in for the Flutter activity: its content is the Flutter view
 * (a FrameLayout that platform views go into), and it passes permission results to the plugins
 * through the activity binding, as the engine does.
 */
public class HostActivity extends Activity {
    public FrameLayout flutterView;
    public ActivityPluginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is built with it; with no action
        // bar, the frame gets the whole window.
        setTheme(android.R.style.Theme_Material_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        flutterView = new FrameLayout(this);
        setContentView(flutterView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The binding is assigned only after the activity is built, so a result that arrives
        // before then is dropped.
        if (binding != null) {
            binding.dispatchPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
