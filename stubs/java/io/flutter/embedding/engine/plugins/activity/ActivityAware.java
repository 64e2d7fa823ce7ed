package io.flutter.embedding.engine.plugins.activity;

/** Stand-in for the Flutter engine's ActivityAware: told when an activity is attached, detached or reattached. */
public interface ActivityAware {
    /** Attached to an activity. */
    void onAttachedToActivity(ActivityPluginBinding binding);

    /** Detached from the activity for a configuration change. */
    void onDetachedFromActivityForConfigChanges();

    /** Reattached to an activity after a configuration change. */
    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    /** Detached from the activity. */
    void onDetachedFromActivity();
}
