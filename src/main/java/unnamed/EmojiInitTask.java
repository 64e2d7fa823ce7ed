/*
 * A Runnable whose action is chosen by mode. Mode 2 loads emoji support inside a systrace section,
 * mode 0 only reads a static field of the scheduler receiver, and every other mode does nothing.
 * NO_OP is a shared mode-0 instance.
 */
package unnamed;

import android.os.Trace;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class EmojiInitTask implements Runnable {
    public static final EmojiInitTask NO_OP = new EmojiInitTask(0);

    public final int mode;

    private void cancelPending() {
    }

    public EmojiInitTask(int mode) {
        this.mode = mode;
    }

    /**
     * Both arguments are ignored and mode is always 1, so a task built this way does nothing when
     * run.
     */
    public EmojiInitTask(EmojiConfig emojiCompatInitializer, int mode) {
        this.mode = 1;
    }

    private void releasePending() {
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int receiverId = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            case 1:
                return;
            case 2:
                try {
                    int sectionId = EmojiTrace.SECTION_ID;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // load is skipped while EmojiSupport.instance is still null. Ending the
                    // section in finally keeps the trace balanced even if load throws.
                    if (EmojiSupport.instance != null) {
                        EmojiSupport.get().load();
                    }
                } finally {
                    Trace.endSection();
                }
                return;
            default:
                return;
        }
    }
}
