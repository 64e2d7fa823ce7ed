/*
 * One adapter implements four callback interfaces, and each method casts the shared target to the
 * type it needs. The target is a Class array for view matching, a ValueReceiver for results, a
 * UvcCameraController for camera frames, or another adapter wrapping a KeyEventReplyCallback for
 * key replies. An instance therefore serves only the method that matches its target. Any other
 * method fails the cast.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.herohan.uvcapp.ICameraHelper;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.Size;

import java.nio.ByteBuffer;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PluginCallbackAdapter implements ViewMatcher, ResultSink, IFrameCallback, ReplyListener {
   public final Object target;

   public PluginCallbackAdapter(Object target) {
      this.target = target;
   }

   @Override
   public final boolean isInstanceOfAny(View view) {
      // Returns true at the first class the view is an instance of, and false for an empty array.
      Class[] classes = (Class[])this.target;

      for (Class type : classes) {
         if (type.isInstance(view)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final void sendResult(Object result) {
      ((ValueReceiver)this.target).receive(result);
   }

   @Override
   public final void onFrame(ByteBuffer buffer) {
      UvcCameraController controller = (UvcCameraController)this.target;
      if (!controller.frameCallbackActive) {
         return;
      }

      // Drop frames that arrive faster than the configured rate (1..30 fps).
      long now = SystemClock.elapsedRealtime();
      // For example, maxFps 15 gives a gap of 1000 / 15 = 66 ms, maxFps 0 clamps to 1 for 1000 ms,
      // and 60 clamps to 30 for 33 ms.
      long minInterval = 1000L / ClampUtil.clamp(controller.frameConfig.maxFps, 1, 30);
      if (now - controller.lastFrameTime < minInterval) {
         return;
      }

      // Only accepted frames move the timestamp, so dropped frames don't push the next one later.
      controller.lastFrameTime = now;
      // Read when the frame is taken, so the posted message carries the generation in effect at
      // capture.
      int generation = controller.frameGeneration;
      ICameraHelper cameraHelper = controller.cameraHelper;
      Size previewSize;
      // The helper's live preview size is preferred, with the controller's cached size as
      // fallback. With neither, the frame is dropped.
      if (cameraHelper == null || (previewSize = cameraHelper.getPreviewSize()) == null) {
         previewSize = controller.previewSize;
         if (previewSize == null) {
            return;
         }
      }

      int width = previewSize.width;
      int height = previewSize.height;
      Integer expectedSize = UvcCameraController.estimateFrameBytes(controller.frameConfig.pixelFormat, width, height);
      // The duplicate shares the bytes but has its own position and limit, so clear leaves the
      // caller's buffer untouched while copying starts from index 0 through the capacity.
      ByteBuffer frame = buffer.duplicate();
      frame.clear();
      int length = frame.remaining();
      // Copy only the expected frame size when it is known and fits in the buffer.
      if (expectedSize != null && expectedSize > 0 && expectedSize <= length) {
         length = expectedSize;
      }

      byte[] bytes = new byte[length];
      frame.get(bytes, 0, length);
      int format = controller.frameConfig.pixelFormat;
      String formatName;
      // Codes 0, 1, 2, 4, 5, 6 and 7 map to raw, yuv, nv12, rgb, rgb565, rgbx and bgr. Every other
      // code, 3 included, becomes nv21.
      if (format != 0) {
         if (format != 1) {
            if (format != 2) {
               if (format != 4) {
                  if (format != 5) {
                     if (format != 6) {
                        if (format != 7) {
                           formatName = "nv21";
                        } else {
                           formatName = "bgr";
                        }
                     } else {
                        formatName = "rgbx";
                     }
                  } else {
                     formatName = "rgb565";
                  }
               } else {
                  formatName = "rgb";
               }
            } else {
               formatName = "nv12";
            }
         } else {
            formatName = "yuv";
         }
      } else {
         formatName = "raw";
      }

      KeyValuePair[] entries = new KeyValuePair[] {
         new KeyValuePair("bytes", bytes),
         new KeyValuePair("width", (Integer)width),
         new KeyValuePair("height", (Integer)height),
         new KeyValuePair("format", formatName),
         new KeyValuePair("timestampMillis", (Long)System.currentTimeMillis()),
         new KeyValuePair("mirrored", controller.previewTransform.mirrored),
         new KeyValuePair("flipped", controller.previewTransform.flipped),
         new KeyValuePair("rotationDegrees", controller.previewTransform.rotationDegrees),
         new KeyValuePair("transform", controller.previewTransform.toMap())
      };
      Map frameData = Maps.mapOf(entries);
      // The frame map goes to the main handler, not to the thread that delivered the frame.
      controller.mainHandler.post(new ResultMessage(generation, 3, controller, frameData));
   }

   @Override
   public final void handleKeyEventReply(Object reply) {
      // The target here is itself an adapter, whose own target receives the reply.
      PluginCallbackAdapter adapter = (PluginCallbackAdapter)this.target;
      boolean handled = false;
      // A null reply or a JSON error leaves handled false, and the callback runs either way.
      if (reply != null) {
         try {
            handled = ((JSONObject)reply).getBoolean("handled");
         } catch (JSONException e) {
            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
         }
      }

      ((KeyEventReplyCallback)adapter.target).onReply(handled);
   }
}
