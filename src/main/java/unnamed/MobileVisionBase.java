/*
 * Ties a detector's lifetime to a pinned model. Construction pins the model and queues a
 * cancellable preload whose failure is only logged. close cancels pending work and queues the
 * release on the same serial queue, so the release runs after any load already in progress. The
 * closed flag and the synchronized close make the release happen once per instance.
 */
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MobileVisionBase implements Closeable, LifecycleBound {
   public static final TaggedLogger logger = new TaggedLogger("MobileVisionBase", 12);
   public final AtomicBoolean closed;
   public final SurfaceStateCallback tasks;
   public final Executor executor;
   public final PinnedTask detector;

   public MobileVisionBase(PinnedTask detector, Executor executor) {
      this.closed = new AtomicBoolean(false);
      this.detector = detector;
      this.tasks = new SurfaceStateCallback(3);
      this.executor = executor;
      // The detector is pinned before the load is queued; close requires the pin count to stay
      // positive.
      detector.pinCount.incrementAndGet();
      CancelToken token = (CancelToken)this.tasks.token;
      // The load is tied to the tasks token, so cancelling tasks in close stops it.
      ResultTask loadTask = detector.runAfterLoad(executor, LoadStep.INSTANCE, token);
      LoadFailureListener failureListener = LoadFailureListener.INSTANCE;
      TaskExecutor listenerExecutor = TaskExecutors.DEFAULT;
      // The failure log runs on TaskExecutors.DEFAULT, not on the executor that loads the model.
      ListenerEntry entry = new ListenerEntry(listenerExecutor, failureListener);
      loadTask.listeners.add(entry);
      loadTask.flushIfComplete();
   }

   @Override
   @OnLifecycle(LifecycleEvent.ON_DESTROY)
   public synchronized void close() {
      // getAndSet makes the release run once, even if close is called again by lifecycle destroy.
      if (!this.closed.getAndSet(true)) {
         // Cancel first so the pending load stops before release is queued.
         this.tasks.cancel();
         PinnedTask detector = this.detector;
         Executor executor = this.executor;
         boolean pinned;
         if (detector.pinCount.get() > 0) {
            pinned = true;
         } else {
            pinned = false;
         }

         StateChecks.check(pinned);
         // The holder goes to the release runnable. Nothing here waits on it, so close returns
         // before the release has run.
         TaskCompletionHolder completion = new TaskCompletionHolder();
         // Release runs on the same executor used for loading.
         detector.taskQueue.submit(executor, new DispatchRunnable(12, detector, completion));
      }
   }
}
