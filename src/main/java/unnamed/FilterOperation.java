/*
 * Maps one packed ARGB pixel to its filtered colour for the kind fixed at construction, reading
 * parameters from a FilterSettings. It is used as a function from a boxed int pixel to a boxed int
 * colour.
 */
package unnamed;

import android.graphics.Color;

import kotlin.jvm.functions.Function1;

/**
 * One per-pixel filter, chosen by kind: 0 contrast and brightness, 1 sepia, 2 night vision,
 * 3 posterize, 4 thermal palette, 5 invert, 6 grey relief. Kinds 1, 4, 5 and 6 are blended with
 * the source by intensity. Results are opaque.
 */
public final class FilterOperation implements Function1 {
	public final FilterSettings settings;
	public final int kind;

	public FilterOperation(CameraMaskView view, FilterSettings settings, int kind) {
		this.settings = settings;
		this.kind = kind;
	}

	/**
	 * channel rounds and then clamps, so 300.4 becomes 255 and -3 becomes 0; a NaN input throws
	 * from FloatMath.round.
	 */
	private static int channel(float value) {
		return ClampUtil.clamp(FloatMath.round(value), 0, 255);
	}

	@Override
	public Object invoke(Object color) {
		int pixel = ((Number) color).intValue();
		int r = CameraMaskView.getRed(pixel);
		int g = CameraMaskView.getGreen(pixel);
		int b = pixel & 0xFF;
		FilterSettings settings = this.settings;
		switch (this.kind) {
			case 0: {
				// Channels are stretched about mid grey by (100 + contrast)% and then shifted by
				// brightness: 200 at contrast 50 and brightness 10 gives 128 + 72 * 1.5 + 10 = 246.
				float factor = (100 + settings.contrast) / 100.0F;
				return Color.rgb(channel((r - 128) * factor + 128 + settings.brightness),
						channel((g - 128) * factor + 128 + settings.brightness),
						channel((b - 128) * factor + 128 + settings.brightness));
			}
			case 1: {
				// Each row's weights sum to more than 1 for red and green, so bright pixels clip:
				// white gives red 255 (1.351 × 255), green 255 (1.203 × 255) and blue 239 (0.937 ×
				// 255).
				int sepia = Color.rgb(channel(0.393F * r + 0.769F * g + 0.189F * b),
						channel(0.349F * r + 0.686F * g + 0.168F * b),
						channel(0.272F * r + 0.534F * g + 0.131F * b));
				return CameraMaskView.blendColors(pixel, sepia, settings.intensity);
			}
			case 2: {
				// Luminance is amplified by nightGain percent and shown in green.
				int level = channel(CameraMaskView.getLuminance(pixel) * settings.nightGain / 100.0F);
				// Red and blue are a quarter of the level by integer division: luminance 100 at
				// the default nightGain 250 gives level 250 and red and blue 62, while luminance
				// 120 clips to 255 with 63.
				return Color.rgb(level / 4, level, level / 4);
			}
			case 3: {
				// Each channel snaps to the nearest of posterizeLevels evenly spaced values (2..256).
				float step = 255.0F / (ClampUtil.clamp(settings.posterizeLevels, 2, 256) - 1);
				// With 4 levels the step is 85, so a channel of 100 (100/85 ≈ 1.18) becomes 85 and
				// 130 (≈ 1.53) becomes 170. A level count below 2 clamps to 2, leaving only 0 and
				// 255.
				return Color.rgb(channel(FloatMath.round(r / step) * step),
						channel(FloatMath.round(g / step) * step),
						channel(FloatMath.round(b / step) * step));
			}
			case 4: {
				// Luminance runs through blue, magenta, orange and yellow.
				float t = CameraMaskView.getLuminance(pixel) / 255.0F;
				int heat;
				// Each third of the range is rescaled to 0..1 for interpolation: luminance 51 (t =
				// 0.2) lies 0.6 of the way into the first segment, and 204 (t = 0.8) lies 0.4 into
				// the last.
				if (t < 1.0F / 3)
					heat = CameraMaskView.interpolateColor(0xFF0000A0, 0xFFC000C0, t * 3);
				else if (t < 2.0F / 3)
					heat = CameraMaskView.interpolateColor(0xFFC000C0, 0xFFFF8000, t * 3 - 1);
				else
					heat = CameraMaskView.interpolateColor(0xFFFF8000, 0xFFFFFF60, t * 3 - 2);
				return CameraMaskView.blendColors(pixel, heat, settings.intensity);
			}
			case 5:
				// Each channel is mirrored about 127.5, so (10, 200, 255) becomes (245, 55, 0)
				// before the intensity blend.
				return CameraMaskView.blendColors(pixel, Color.rgb(255 - r, 255 - g, 255 - b), settings.intensity);
			case 6: {
				// Luminance is pulled towards mid grey, keeping embossAmount percent of its distance.
				int level = channel(128 + (CameraMaskView.getLuminance(pixel) - 128) * settings.embossAmount / 100.0F);
				// At the default embossAmount 60, luminance 228 becomes 128 + 100 × 0.6 = 188 and
				// luminance 28 becomes 68.
				return CameraMaskView.blendColors(pixel, Color.rgb(level, level, level), settings.intensity);
			}
			// A kind outside 0..6 is not rejected at construction; it throws on every invoke.
			default:
				throw new UnmatchedBranchException();
		}
	}
}
