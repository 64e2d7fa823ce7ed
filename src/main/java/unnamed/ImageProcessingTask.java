/*
 * Runs one job chosen by kind: the filter job turns a bitmap's pixels into a new bitmap and posts
 * it to the view. The capture job picks a preview view and frame size, grabs a bitmap and passes
 * it to the controller's encoder handler as a FrameEncodeTask. The save job encodes and saves a
 * raw frame and posts the outcome on the main handler. Each constructor fills the four Object
 * slots with its own types, and run casts them back. The capture job reports failures through its
 * callback with an error code instead of throwing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.herohan.uvcapp.ICameraHelper;
import com.serenegiant.usb.Size;

import kotlin.jvm.functions.Function1;

import java.util.Arrays;

/**
 * Runs one of three jobs chosen by kind: 0 filters a bitmap for a CameraMaskView, 1 captures a
 * preview frame, 4 saves a raw frame as a photo. The Object fields are cast back per kind.
 */
public final class ImageProcessingTask implements Runnable {
	public final Object target;
	public final Object input;
	public final Object extra;
	public final Object config;
	public final int requestId;
	/**
	 * run handles 0 and 4 in their own branches; every other value, including the 1 set by the
	 * capture constructor, takes the capture branch.
	 */
	public final int kind;

	/**
	 * Builds the filter task for kind 0; run casts target, input, extra and config back to these
	 * four types.
	 */
	public ImageProcessingTask(CameraMaskView view, Bitmap bitmap, FilterMode filterMode, FilterSettings settings, int requestId) {
		kind = 0;
		target = view;
		input = bitmap;
		extra = filterMode;
		config = settings;
		this.requestId = requestId;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		switch(kind) {
			case 0: {
				CameraMaskView view = (CameraMaskView) target;
				Bitmap sourceBitmap = (Bitmap) input;
				FilterMode mode = (FilterMode) extra;
				FilterSettings settings = (FilterSettings) config;
				int filterWidth = sourceBitmap.getWidth();
				int filterHeight = sourceBitmap.getHeight();
				int pixelCount = filterWidth * filterHeight;
				int[] pixels = new int[pixelCount];
				// Pixels are fetched with stride filterWidth, so pixel (column, row) sits at row *
				// filterWidth + column, which the neighbour index arithmetic below relies on.
				sourceBitmap.getPixels(pixels, 0, filterWidth, 0, 0, filterWidth, filterHeight);
				Bitmap resultBitmap;
				// Chooses by the mode's ordinal; ordinals 0 and 5 copy the pixels unchanged, and
				// any ordinal not listed throws UnmatchedBranchException before the source is
				// recycled.
				switch(mode.ordinal()) {
					case 0:
					case 5:
						resultBitmap = Bitmap.createBitmap(pixels, filterWidth, filterHeight, Bitmap.Config.ARGB_8888);
						break;
					case 1: {
						int[] values = new int[pixelCount];
						for(int pixelIndex = 0; pixelIndex < pixelCount; ++pixelIndex) {
							int pixel = pixels[pixelIndex];
							int lum = CameraMaskView.getLuminance(pixel);
							int patchColor = Color.rgb(lum, lum, lum);
							// Mixes a grey of the pixel's own luminance into the original pixel,
							// weighted by settings.intensity.
							values[pixelIndex] = CameraMaskView.blendColors(pixel, patchColor, settings.intensity);
						}
						resultBitmap = Bitmap.createBitmap(values, filterWidth, filterHeight, Bitmap.Config.ARGB_8888);
						break;
					}
					case 2:
						// Ordinals 2 and 6 to 11 hand the per-pixel work to FilterOperation; they
						// differ only in the selector passed as its last argument.
						resultBitmap = CameraMaskView.createBitmapFromPixels(filterWidth, filterHeight, pixels, new FilterOperation(view, settings, 1));
						break;
					case 3: {
						// Starting from a copy leaves the outer rows and columns unchanged.
						// Neighbours are read from pixels, not values, so pixels already written
						// do not feed into later ones.
						int[] values = Arrays.copyOf(pixels, pixelCount);
						// A sharpenAmount of 50 gives a multiplier of 0.5.
						float radiusMultiplier = settings.sharpenAmount / 100.0F;
						int lastRow = filterHeight - 1;
						// Border rows and columns are skipped because each pixel needs all four
						// neighbours; an image under 3 pixels in either dimension comes back
						// unchanged.
						for(int row = 1; row < lastRow; ++row) {
							int rowStart = row * filterWidth;
							int lastColumn = filterWidth - 1;
							for(int column = 1; column < lastColumn; ++column) {
								int centerIndex = rowStart + column;
								int aboveIndex = centerIndex - filterWidth;
								int belowIndex = centerIndex + filterWidth;
								int leftIndex = centerIndex - 1;
								int rightIndex = centerIndex + 1;
								// Each ChannelReference, set apart by its name and final index 0,
								// 1 or 2, lets weightedSum read one channel from the centre and
								// its four neighbours; all three are created afresh for every
								// pixel.
								ChannelReference red = new ChannelReference(1, view, CameraMaskView.class, "red", "red(I)I", 0, 0, 0);
								int redBlurred = CameraMaskView.weightedSum(pixels[centerIndex], pixels[leftIndex], pixels[rightIndex], pixels[aboveIndex], pixels[belowIndex], radiusMultiplier, red);
								ChannelReference green = new ChannelReference(1, view, CameraMaskView.class, "green", "green(I)I", 0, 0, 1);
								int greenBlurred = CameraMaskView.weightedSum(pixels[centerIndex], pixels[leftIndex], pixels[rightIndex], pixels[aboveIndex], pixels[belowIndex], radiusMultiplier, green);
								ChannelReference blue = new ChannelReference(1, view, CameraMaskView.class, "blue", "blue(I)I", 0, 0, 2);
								int blueBlurred = CameraMaskView.weightedSum(pixels[centerIndex], pixels[leftIndex], pixels[rightIndex], pixels[aboveIndex], pixels[belowIndex], radiusMultiplier, blue);
								int blurred = Color.rgb(redBlurred, greenBlurred, blueBlurred);
								values[centerIndex] = CameraMaskView.blendColors(pixels[centerIndex], blurred, settings.intensity);
							}
						}
						resultBitmap = Bitmap.createBitmap(values, filterWidth, filterHeight, Bitmap.Config.ARGB_8888);
						break;
					}
					case 4: {
						int[] luminanceBuffer = new int[pixelCount];
						int[] values = new int[pixelCount];
						// Border pixels stay opaque black.
						for(int pixelIndex = 0; pixelIndex < pixelCount; ++pixelIndex) {
							values[pixelIndex] = -16777216;
						}
						// Luminance is computed once per pixel, so the Sobel step reads neighbours
						// from the buffer instead of recomputing them.
						for(int pixelIndex = 0; pixelIndex < pixelCount; ++pixelIndex) {
							luminanceBuffer[pixelIndex] = CameraMaskView.getLuminance(pixels[pixelIndex]);
						}
						int lastRow = filterHeight - 1;
						for(int row = 1; row < lastRow; ++row) {
							int rowStart = row * filterWidth;
							int lastColumn = filterWidth - 1;
							for(int column = 1; column < lastColumn; ++column) {
								int center = rowStart + column;
								// sobelMagnitude receives the centre index and the indices
								// directly above and below it, and the result is written as a grey
								// level.
								int magnitude = CameraMaskView.sobelMagnitude(luminanceBuffer, center, center - filterWidth, center + filterWidth, settings);
								values[center] = Color.rgb(magnitude, magnitude, magnitude);
							}
						}
						resultBitmap = Bitmap.createBitmap(values, filterWidth, filterHeight, Bitmap.Config.ARGB_8888);
						break;
					}
					case 6:
						resultBitmap = CameraMaskView.createBitmapFromPixels(filterWidth, filterHeight, pixels, new FilterOperation(view, settings, 2));
						break;
					case 7:
						resultBitmap = CameraMaskView.createBitmapFromPixels(filterWidth, filterHeight, pixels, new FilterOperation(view, settings, 3));
						break;
					case 8:
						resultBitmap = CameraMaskView.createBitmapFromPixels(filterWidth, filterHeight, pixels, new FilterOperation(view, settings, 4));
						break;
					case 9:
						resultBitmap = CameraMaskView.createBitmapFromPixels(filterWidth, filterHeight, pixels, new FilterOperation(view, settings, 5));
						break;
					case 10:
						resultBitmap = CameraMaskView.createBitmapFromPixels(filterWidth, filterHeight, pixels, new FilterOperation(view, settings, 6));
						break;
					case 11:
						resultBitmap = CameraMaskView.createBitmapFromPixels(filterWidth, filterHeight, pixels, new FilterOperation(view, settings, 0));
						break;
					case 12: {
						int[] values = Arrays.copyOf(pixels, pixelCount);
						// An edgeGain of 100 applies the luminance difference at full strength.
						float edgeMultiplier = settings.edgeGain / 100.0F;
						int edgeRows = filterHeight - 1;
						int edgeRow = 1;
						int column = 1;

						while(edgeRow < edgeRows) {
							int rowStart = edgeRow * filterWidth;
							int lastColumn = filterWidth - 1;
							for(; column < lastColumn; ++column) {
								// Lower-right luminance minus upper-left is scaled and offset: a
								// difference of 40 at edgeGain 50 gives 40 × 0.5 + 128 = 148,
								// clamped to 0..255.
								int center = rowStart + column;
								// Diagonal luminance difference, centred on mid grey.
								int level = ClampUtil.clamp(FloatMath.round((CameraMaskView.getLuminance(pixels[center + filterWidth + 1]) - CameraMaskView.getLuminance(pixels[center - filterWidth - 1])) * edgeMultiplier
										+ 128.0F), 0, 255);
								int color = Color.rgb(level, level, level);
								values[center] = CameraMaskView.blendColors(pixels[center], color, settings.intensity);
							}
							edgeRow++;
							// column is declared outside the row loop, so it must be reset here;
							// without the reset, every row after the first would skip its inner
							// loop.
							column = 1;
						}

						resultBitmap = Bitmap.createBitmap(values, filterWidth, filterHeight, Bitmap.Config.ARGB_8888);
						break;
					}
					default:
						throw new UnmatchedBranchException();
				}

				// The source bitmap is recycled once its pixels are copied out, so it must not be
				// used after this task runs.
				sourceBitmap.recycle();
				// The message carries requestId alongside the result bitmap and is run on the
				// view's thread.
				view.post(new ResultMessage(requestId, 2, view, resultBitmap));
				return;
			}
			case 4: {
				// Runs on the encoder thread; the answer goes back through the main handler.
				UvcCameraController controller = (UvcCameraController) target;
				RawFrame frame = (RawFrame) input;
				Object saved;
				try {
					JpegFrame jpeg = UvcCameraController.encodeRawFrame(frame);
					saved = controller.saveJpeg(jpeg.bytes, jpeg.width, jpeg.height);
				} catch (Throwable error) {
					saved = new ErrorResult(error);
				}
				// extra holds the MethodResult given to the constructor; the message pairs it with
				// the saved value or the error.
				controller.mainHandler.post(new ResultMessage(0, 4, extra, saved));
				return;
			}
			default: {
				UvcCameraController controller = (UvcCameraController) target;
				BinaryOp failureCallback = (BinaryOp) input;
				CaptureOptions options = (CaptureOptions) extra;
				Function1 binding = (Function1) config;
				// Without an active preview, the callback gets camera_not_ready and nothing else
				// happens.
				if(!controller.previewing) {
					failureCallback.apply("camera_not_ready", "摄像头还没有准备好");
				} else {
					// The view is taken from primaryView, then overlayView; ensurePreviewView is
					// called only if both are null.
					AspectPreviewView previewView = controller.primaryView;
					if(previewView == null) {
						previewView = controller.overlayView;
						if(previewView == null) {
							previewView = controller.ensurePreviewView();
						}
					}

					if(previewView != null && previewView.isAvailable()) {
						// Frame size comes from the camera, then the stored preview size, then the view itself.
						ICameraHelper cameraHelper = controller.cameraHelper;
						Size size;
						int frameWidth;
						if(cameraHelper != null && (size = cameraHelper.getPreviewSize()) != null) {
							frameWidth = size.width;
						} else {
							Size previewSize = controller.previewSize;
							if(previewSize != null) {
								frameWidth = previewSize.width;
							} else {
								int viewWidth = previewView.getWidth();
								// A view that reports no positive width falls back to 640; the
								// height chain below falls back to 360 the same way.
								frameWidth = viewWidth > 0 ? viewWidth : 640;
							}
						}

						// Height goes through the same camera, stored size, view order, which
						// queries the camera helper a second time.
						ICameraHelper heightHelper = controller.cameraHelper;
						Size heightSize;
						int frameHeight;
						if(heightHelper != null && (heightSize = heightHelper.getPreviewSize()) != null) {
							frameHeight = heightSize.height;
						} else {
							Size previewSize = controller.previewSize;
							if(previewSize != null) {
								frameHeight = previewSize.height;
							} else {
								int viewHeight = previewView.getHeight();
								frameHeight = viewHeight > 0 ? viewHeight : 360;
							}
						}

						// Forcing at least 1 keeps the aspect-ratio divisions below from dividing
						// by zero.
						if(frameWidth < 1) {
							frameWidth = 1;
						}

						if(frameHeight < 1) {
							frameHeight = 1;
						}

						// A single requested dimension keeps the frame's aspect ratio.
						Integer requestedWidth = options.requestedWidth;
						Integer requestedHeight = options.requestedHeight;
						KeyValuePair frameSize;
						if(requestedWidth != null && requestedHeight != null) {
							frameSize = new KeyValuePair(requestedWidth, requestedHeight);
						} else if(requestedWidth != null) {
							// For a 1280 by 720 frame and a requested width of 320, the height is
							// 320 * 720 / 1280 = 180.
							int calculatedHeight = (int) ((float) (requestedWidth.intValue() * frameHeight) / frameWidth);
							Integer resolvedHeight = calculatedHeight < 1 ? 1 : calculatedHeight;
							frameSize = new KeyValuePair(requestedWidth, resolvedHeight);
						} else if(requestedHeight != null) {
							int calculatedWidth = (int) ((float) (requestedHeight.intValue() * frameWidth) / frameHeight);
							Integer resolvedWidth = calculatedWidth < 1 ? 1 : calculatedWidth;
							frameSize = new KeyValuePair(resolvedWidth, requestedHeight);
						} else {
							Integer resolvedWidth1 = frameWidth;
							Integer resolvedHeight1 = frameHeight;
							frameSize = new KeyValuePair(resolvedWidth1, resolvedHeight1);
						}

						int targetWidth = ((Number) frameSize.key).intValue();
						int targetHeight = ((Number) frameSize.value).intValue();
						// Each side is clamped to 1..4096 on its own, so a request of 8000 by 2000
						// becomes 4096 by 2000 and loses its ratio.
						int targetWidthClamped = ClampUtil.clamp(targetWidth, 1, 4096);
						int targetHeightClamped = ClampUtil.clamp(targetHeight, 1, 4096);
						Object frameBitmapResult;
						try {
							// If getBitmap throws, the error becomes an ErrorResult, which is then
							// turned into null and reported as frame_unavailable.
							frameBitmapResult = previewView.getBitmap(targetWidthClamped, targetHeightClamped);
						} catch (Throwable error) {
							frameBitmapResult = new ErrorResult(error);
						}

						Bitmap frameBitmap = (Bitmap) (!(frameBitmapResult instanceof ErrorResult) ? frameBitmapResult : null);
						if(frameBitmap == null) {
							failureCallback.apply("frame_unavailable", "当前预览帧不可用");
						} else if(!controller.getEncoderHandler().post(new FrameEncodeTask(controller, frameBitmap, options, requestId, binding, failureCallback))) {
							frameBitmap.recycle();
							failureCallback.apply("frame_worker_stopped", "预览帧处理线程不可用");
						}
					} else {
						// Reached both when no view could be found and when the view's isAvailable
						// reports false.
						failureCallback.apply("preview_not_ready", "预览视图还没有准备好");
					}
				}
				return;
			}
		}
	}

	/**
	 * Builds the capture task: failureCallback goes in input, options in extra and binding in
	 * config, matching the casts in run's default branch.
	 */
	public ImageProcessingTask(UvcCameraController controller, BinaryOp failureCallback, CaptureOptions options, int requestId, Function1 binding) {
		super();
		this.kind = 1;
		this.target = controller;
		this.input = failureCallback;
		this.extra = options;
		this.requestId = requestId;
		this.config = binding;
	}

	/**
	 * Builds a kind 4 task, which encodes a raw NV21 frame as JPEG, saves it and answers result.
	 */
	public ImageProcessingTask(UvcCameraController controller, RawFrame frame, MethodResult result, int kind) {
		// kind is stored as given and run dispatches on it; config stays null and requestId 0
		// because the save branch reads neither.
		this.kind = kind;
		this.target = controller;
		this.input = frame;
		this.extra = result;
		this.config = null;
		this.requestId = 0;
	}
}
