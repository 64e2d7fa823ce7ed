/*
 * Immutable bundle of filter parameters. The no-argument constructor supplies defaults, and
 * FilterOperation reads intensity, contrast, brightness, nightGain, posterizeLevels and
 * embossAmount from it.
 */
package unnamed;

/**
 * The filter parameters that setFilterSettings sets. intensity is the blend percentage of the
 * filtered colour, the gains and amounts are percentages, brightness is added to each channel.
 */
public final class FilterSettings {
	public final int intensity;
	public final int contrast;
	public final int brightness;
	public final int sharpenAmount;
	public final int edgeThreshold;
	public final int edgeGain;
	public final int personThreshold;
	public final int nightGain;
	public final int posterizeLevels;
	public final int embossAmount;

	public FilterSettings() {
		// Defaults are positional in the ten-parameter order. Contrast 40 gives a 1.4 factor in
		// FilterOperation, nightGain 250 multiplies luminance by 2.5, and 4 posterize levels give
		// a step of 85.
		this(100, 40, 10, 80, 40, 100, 50, 250, 4, 60);
	}

	public FilterSettings(int intensity, int contrast, int brightness, int sharpenAmount, int edgeThreshold, int edgeGain, int personThreshold, int nightGain, int posterizeLevels, int embossAmount) {
		this.intensity = intensity;
		this.contrast = contrast;
		this.brightness = brightness;
		this.sharpenAmount = sharpenAmount;
		this.edgeThreshold = edgeThreshold;
		this.edgeGain = edgeGain;
		this.personThreshold = personThreshold;
		this.nightGain = nightGain;
		this.posterizeLevels = posterizeLevels;
		this.embossAmount = embossAmount;
	}
}
