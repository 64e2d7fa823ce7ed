/*
 * Renders a live filtered view of a camera preview that another TextureView shows. A
 * self-rescheduling loop captures a small bitmap from the source view and hands it to a background
 * Handler or to a lazily created person segmenter. It keeps the result in maskBitmap and draws it
 * mirrored, cropped to fill. The running, processing and generation fields are shared between the
 * loop, the setters and the stop and release paths. Callers set the source view and worker handler
 * and start the loop; releaseResources ends it and closes the segmenter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.TextureView;
import android.view.View;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class CameraMaskView extends View {
	public TextureView sourceView;
	public HandlerThread workerThread;
	public Handler workerHandler;
	public boolean running;
	public boolean processing;
	public Bitmap maskBitmap;
	public int generation;
	public boolean parameterTuning;
	public final LazyValue segmenterProvider;
	public final Paint paint;
	public final Rect destRect;
	public final OpenTimeout retryRunnable;
	public float aspectRatio;
	public FilterMode filterMode;
	public FilterSettings filterSettings;

	/**
	 * Mixes two colours, with percentage clamped to 0..100 as the weight of color2; alpha is
	 * dropped and the result is opaque. For example, blending 0xFF0000 with 0x0000FF at 25 gives
	 * red 255*0.75=191.25→191 and blue 63.75→64.
	 */
	public static int blendColors(int color1, int color2, int percentage) {
		float f = ClampUtil.clamp(percentage, 0, 100) / 100.0F;
		float inv = 1.0F - f;
		int r = getRed(color1);
		int g = getGreen(color1);
		int b = color1 & 0xFF;
		int r2 = getRed(color2);
		int g2 = getGreen(color2);
		int b2 = color2 & 0xFF;
		return Color.rgb(
			ClampUtil.clamp(FloatMath.round(r * inv + r2 * f), 0, 255),
			ClampUtil.clamp(FloatMath.round(g * inv + g2 * f), 0, 255),
			ClampUtil.clamp(FloatMath.round(b * inv + b2 * f), 0, 255)
		);
	}

	/**
	 * Maps each pixel through mapper, which must return a Number, into a new ARGB_8888 bitmap;
	 * pixels must hold at least width*height entries or createBitmap throws.
	 */
	public static Bitmap createBitmapFromPixels(int width, int height, int[] pixels, Function1 mapper) {
		int[] result = new int[pixels.length];

		for (int i = 0; i < pixels.length; i++)
			result[i] = ((Number) mapper.invoke(pixels[i])).intValue();

		Bitmap bitmap = Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
		return bitmap;
	}

	public CameraMaskView(Context context) {
		super(context, null, 0);
		// Flag 2 is Paint.FILTER_BITMAP_FLAG, so the scaled mask is drawn with bilinear filtering.
		this.paint = new Paint(2);
		this.destRect = new Rect();
		SegmenterInitializer computation = new SegmenterInitializer();
		// The segmenter is built only on first get(), so views that never use PERSON_OUTLINE never
		// create it.
		this.segmenterProvider = new LazyValue(computation);
		this.aspectRatio = 16.0F / 9.0F;
		this.filterMode = FilterMode.PERSON_OUTLINE;
		this.filterSettings = new FilterSettings();
		this.retryRunnable = new OpenTimeout(1, this);
	}

	private Releasable getPersonSegmenter() {
		return (Releasable) this.segmenterProvider.get();
	}

	/**
	 * Runs one frame step on the UI thread: each early exit reschedules, so the loop keeps polling
	 * until the view is running, filtering and has a usable source.
	 */
	public static void processFrame(CameraMaskView view) {
		TextureView textureView = view.sourceView;
		FilterMode mode = view.filterMode;
		if (!view.running || mode == FilterMode.NONE || textureView == null || !textureView.isAvailable() || view.getWidth() <= 0 || view.getHeight() <= 0) {
			scheduleFrame(view);
			return;
		}

		// A frame still in flight blocks new captures, so at most one frame is processed at a
		// time.
		if (view.processing) {
			scheduleFrame(view);
			return;
		}

		float aspect = view.aspectRatio > 0 ? view.aspectRatio : 1.7777778F;
		// Capture size caps the longer side: aspect 4/3 at 520 gives 520x390, and portrait aspect
		// 0.75 gives 390x520; tuning mode uses 360 for cheaper frames.
		float captureMaxPx = view.parameterTuning ? 360.0F : 520.0F;
		Bitmap bitmap = null;

		KeyValuePair wh;
		if (aspect >= 1.0F) {
			// Math.max keeps each side at least 1 px so getBitmap never gets a zero size.
			int width = Math.max(FloatMath.round(captureMaxPx), 1);
			int height = Math.max(FloatMath.round(captureMaxPx / aspect), 1);
			wh = new KeyValuePair(width, height);
		}
		else {
			int width = Math.max(FloatMath.round(captureMaxPx * aspect), 1);
			int height = Math.max(FloatMath.round(captureMaxPx), 1);
			wh = new KeyValuePair(width, height);
		}

		Object captured;
		try {
			int width = ((Number) wh.key).intValue();
			int height = ((Number) wh.value).intValue();
			// Any failure during capture is folded into a null bitmap below and the frame is
			// skipped.
			captured = textureView.getBitmap(width, height);
		}
		catch (Throwable e) {
			captured = new ErrorResult(e);
		}

		if (captured instanceof ErrorResult)
			captured = null;

		bitmap = (Bitmap) captured;
		if (bitmap == null) {
			scheduleFrame(view);
			return;
		}

		// The generation seen now travels with the frame, so work started before a stop or mode
		// change carries an older number than the view.
		int gen = view.generation;
		FilterSettings settings = view.filterSettings;
		view.processing = true;

		Handler handler = view.workerHandler;
		// Without a worker thread the captured bitmap has no consumer, so it is recycled and the
		// flag cleared before retrying.
		if (handler == null) {
			view.processing = false;
			bitmap.recycle();
			scheduleFrame(view);
			return;
		}

		if (mode == FilterMode.PERSON_OUTLINE) {
			long start = SystemClock.elapsedRealtime();
			BitmapInfo info = new BitmapInfo(bitmap);
			int imageHeight = bitmap.getHeight();
			int imageWidth = bitmap.getWidth();
			int byteCount = bitmap.getAllocationByteCount();
			PrimaryClient logger;
			synchronized (LoggerRegistry.class) {
				PrimaryClientOptions options = new PrimaryClientOptions();
				synchronized (LoggerRegistry.class) {
					if (LoggerRegistry.instances == null) {
						LoggerRegistry.instances = new ComponentFactory(0);
					}
					logger = (PrimaryClient) LoggerRegistry.instances.get(options);
				}
			}
			long l = SystemClock.elapsedRealtime() - start;
			EventKind event = EventKind.INPUT_IMAGE_CONSTRUCTION;
			ResultTask versionTask = logger.versionTask;
			long now = SystemClock.elapsedRealtime();
			HashMap lastLogged = logger.lastLogTimes;
			// Image construction is reported at most once every 30 seconds.
			if (lastLogged.get(event) == null || now - (Long) lastLogged.get(event) > 30000L) {
				lastLogged.put(event, now);
				ImageInfoBuilder properties = new ImageInfoBuilder();
				properties.imageFormat = ImageFormatKind.BITMAP;
				properties.imageSource = ImageSourceKind.BITMAP;
				// Masking with the maximum value clears the sign bit, so every reported size and
				// duration is non-negative.
				properties.byteSize = byteCount & 0x7fffffff;
				properties.imageHeight = imageHeight & 0x7fffffff;
				properties.imageWidth = 0x7fffffff & imageWidth;
				properties.durationMs = 0x7fffffffffffffffL & l;
				properties.rotation = 0;
				ImageInfo imageProps = new ImageInfo(properties);
				EventPayload payload = new EventPayload(28, false);
				payload.imageInfo = imageProps;
				LogEntry entry = new LogEntry(payload);
				String version = versionTask.isSuccessful() ? (String) versionTask.getResult() : VersionLookup.INSTANCE.versionOf(logger.libraryName);
				BackgroundExecutor.INSTANCE.execute(new LogTask(logger, entry, version));
			}
			PersonSegmenterClient segmenter = (PersonSegmenterClient) view.getPersonSegmenter();
			ResultTask task;
			// Closed segmenters and frames under 32 px on either side yield an already failed task
			// instead of running detection; a very wide or tall aspect can shrink the short side
			// below 32.
			synchronized (segmenter) {
				if (segmenter.closed.get()) {
					DetectorException error = new DetectorException("This detector is already closed!");
					task = new ResultTask();
					task.setException(error);
				} else if (info.width >= 32 && info.height >= 32) {
					task = segmenter.detector.runAfterLoad(segmenter.executor, new SegmentCall(segmenter, info),
							(CancelToken) segmenter.tasks.token);
				} else {
					DetectorException error = new DetectorException("InputImage width and height should be at least 32!");
					task = new ResultTask();
					task.setException(error);
				}
			}
			MaskResultHandler resultHandler = new MaskResultHandler(handler, bitmap, view, settings, gen);
			SuccessListenerAdapter successListener = new SuccessListenerAdapter(resultHandler);
			TaskExecutor executor = TaskExecutors.DEFAULT;
			ListenerEntry listener = new ListenerEntry(executor, successListener);
			// Success, failure and completion listeners are each added and then flushed, so a task
			// that has already finished still notifies all three.
			task.listeners.add(listener);
			task.flushIfComplete();
			FrameCleanup failureCleanup = new FrameCleanup(bitmap, view);
			listener = new ListenerEntry((Executor) executor, (FailureListener) failureCleanup);
			task.listeners.add(listener);
			task.flushIfComplete();
			FrameCleanup completeCleanup = new FrameCleanup(bitmap, view);
			listener = new ListenerEntry((Executor) executor, (CompleteListener) completeCleanup);
			task.listeners.add(listener);
			task.flushIfComplete();
			return;
		}

		// Handler.post returns false when the worker looper is quitting; the frame is then
		// recycled and a fallback is posted to the view.
		if (!handler.post(new ImageProcessingTask(view, bitmap, mode, settings, gen))) {
			bitmap.recycle();
			view.post(new PreviewPoster(5, view));
		}
	}

	public static void scheduleFrame(CameraMaskView view) {
		// Retry delay is 80 ms normally and 180 ms in tuning mode.
		view.postFrameDelayed(view.parameterTuning ? 180L : 80L);
	}

	public static int getGreen(int color) {
		return color >> 8 & 0xFF;
	}

	public static int getRed(int color) {
		return color >> 16 & 0xFF;
	}

	public static int interpolateColor(int startColor, int endColor, float fraction) {
		float t = fraction;
		if (t < 0.0F)
			t = 0.0F;
		else if (t > 1.0F)
			t = 1.0F;

		int startR = getRed(startColor);
		int endR = getRed(endColor);
		// Fraction is clamped to 0..1; black to white at 0.5 gives 127.5, which rounds to 128 per
		// channel.
		int r = ClampUtil.clamp(FloatMath.round(startR + (endR - startR) * t), 0, 255);
		int startG = getGreen(startColor);
		int endG = getGreen(endColor);
		int g = ClampUtil.clamp(FloatMath.round(startG + (endG - startG) * t), 0, 255);
		int startB = startColor & 0xFF;
		int endB = endColor & 0xFF;
		int b = ClampUtil.clamp(FloatMath.round(startB + (endB - startB) * t), 0, 255);

		return Color.rgb(r, g, b);
	}

	public static int getLuminance(int color) {
		// The weights 77+150+29 sum to 256, so the shift divides by 256 and white maps to 255.
		return (getRed(color) * 77 + getGreen(color) * 150 + (color & 0xFF) * 29) >> 8;
	}

	public void postFrameDelayed(long delay) {
		if (!this.running)
			return;

		// Removing the pending runnable first keeps at most one frame step queued.
		removeCallbacks(this.retryRunnable);
		postDelayed(this.retryRunnable, delay);
	}

	/**
	 * Caller must pass a center pixel that has neighbours on all four sides, with prevRow and
	 * nextRow holding the indices directly above and below it. With gain 100 and threshold 20,
	 * gx=100 and gy=0 give 80.
	 */
	public static int sobelMagnitude(final int[] gray, final int center, final int prevRow, final int nextRow, FilterSettings settings) {
		// 3x3 Sobel gradients around the pixel; prevRow and nextRow index the pixels above and below it.
		int gx = -gray[prevRow - 1] - 2 * gray[center - 1] - gray[nextRow - 1] + gray[prevRow + 1] + 2 * gray[center + 1] + gray[nextRow + 1];
		int gy = -gray[prevRow - 1] - 2 * gray[prevRow] - gray[prevRow + 1] + gray[nextRow - 1] + 2 * gray[nextRow] + gray[nextRow + 1];

		float edge = Math.abs(gy) + Math.abs(gx) - settings.edgeThreshold;
		return ClampUtil.clamp(FloatMath.round(settings.edgeGain / 100.0F * edge), 0, 255);
	}

	/**
	 * Sharpening kernel: the centre weighs 1+4s and each neighbour -s, so the weights sum to 1 and
	 * flat areas keep their value. With s=0.5, centre 100 and neighbours 80, the result is
	 * 3*100-0.5*320=140.
	 */
	public static int weightedSum(final int center, final int top, final int left, final int right, final int bottom, final float strength, Function1 mapper) {
		float weight = 1.0F + strength * 4.0F;
		return ClampUtil.clamp(FloatMath.round(weight * ((Number) mapper.invoke(center)).floatValue() - strength * (((Number) mapper.invoke(top)).intValue() + ((Number) mapper.invoke(left)).intValue() + ((Number) mapper.invoke(right)).intValue() + ((Number) mapper.invoke(bottom)).intValue())), 0, 255);
	}

	public void stopProcessing() {
		if (!this.running && !this.processing)
			return;

		this.running = false;
		// Bumping generation marks any frame still on the worker as out of date.
		this.generation++;
		this.processing = false;
		removeCallbacks(this.retryRunnable);
		Handler handler = this.workerHandler;
		if (handler != null)
			handler.removeCallbacksAndMessages(null);

		Bitmap bitmap = this.maskBitmap;
		if (bitmap != null)
			bitmap.recycle();

		this.maskBitmap = null;
		invalidate();
	}

	public void releaseResources() {
		LazyValue segmenter = this.segmenterProvider;
		stopProcessing();

		// stopProcessing returns early when already idle, so the mask is recycled again here.
		Bitmap bitmap = this.maskBitmap;
		if (bitmap != null)
			bitmap.recycle();

		this.maskBitmap = null;
		invalidate();

		HandlerThread thread = this.workerThread;
		if (thread != null)
			thread.quitSafely();

		this.workerThread = null;
		this.workerHandler = null;

		// Only a segmenter that was already created is closed; calling get() otherwise would build
		// one just to close it.
		if (segmenter.value != Key.UNSET) {
			Releasable runner = (Releasable) segmenter.get();
			((MobileVisionBase) runner).close();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		releaseResources();
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The view is filled with opaque black first, so areas the mask does not cover stay black.
		canvas.drawColor(-16777216);
		Bitmap bitmap = this.maskBitmap;
		if (bitmap == null)
			return;

		if (bitmap.isRecycled())
			bitmap = null;

		if (bitmap == null)
			return;

		int viewW = getWidth() > 0 ? getWidth() : 1;
		int viewH = getHeight() > 0 ? getHeight() : 1;
		float viewAspect = viewW / (float) viewH;
		float sourceAspect = this.aspectRatio > 0.0F ? this.aspectRatio : 1.7777778F;
		float drawW = viewW, drawH = viewH;
		// Scales to fill and crops: a 1080x1080 view with source 16/9 draws 1920x1080 starting at
		// left=-420.
		if (viewAspect > sourceAspect)
			drawH = viewW / sourceAspect;
		else
			drawW = viewH * sourceAspect;

		float left = (viewW - drawW) / 2;
		float top = (viewH - drawH) / 2;
		int l = FloatMath.round(left);
		int t = FloatMath.round(top);
		int r = FloatMath.round(left + drawW);
		int b = FloatMath.round(top + drawH);
		this.destRect.set(l, t, r, b);

		canvas.save();
		// Mirrors horizontally about the view centre so the output reads like a selfie preview.
		canvas.scale(-1.0F, 1.0F, getWidth() / 2.0F, getHeight() / 2.0F);
		canvas.drawBitmap(bitmap, null, this.destRect, this.paint);
		canvas.restore();
	}

	public void setParameterTuning(boolean enabled) {
		if (this.parameterTuning == enabled)
			return;

		this.parameterTuning = enabled;
		if (this.running) {
			removeCallbacks(this.retryRunnable);
			// Restarts the loop at once so the new capture size and delay apply from the next
			// frame.
			postFrameDelayed(0L);
		}
	}

	public void setSourceView(TextureView view) {
		this.sourceView = view;
	}

	public void setFilterMode(FilterMode mode) {
		if (this.filterMode == mode)
			return;

		this.filterMode = mode;
		// A new mode bumps generation and drops the old mask, so output from the previous filter
		// is never shown.
		this.generation++;

		Bitmap bitmap = this.maskBitmap;
		if (bitmap != null)
			bitmap.recycle();

		this.maskBitmap = null;
		invalidate();

		if (this.running) {
			removeCallbacks(this.retryRunnable);
			postFrameDelayed(0L);
		}
	}

	public void setFilterSettings(FilterSettings settings) {
		this.filterSettings = settings;
	}

}
