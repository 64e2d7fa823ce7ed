/*
 * Extracts one colour channel from a boxed int pixel. The constructor keeps only the channel index
 * and drops the other arguments.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A reference to one of the view's channel readers; the last argument picks red (0), green (1) or
 * blue (2). The others name the reader as a method reference does.
 */
public final class ChannelReference implements Function1 {
	public final int channel;

	public ChannelReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int channel) {
		this.channel = channel;
	}

	@Override
	public Object invoke(Object color) {
		// The argument must be a Number; any other type fails with ClassCastException.
		int pixel = ((Number) color).intValue();
		switch (this.channel) {
			case 0:
				return CameraMaskView.getRed(pixel);
			case 1:
				return CameraMaskView.getGreen(pixel);
			case 2:
				// Blue is the lowest byte of the pixel, returned directly.
				return pixel & 0xFF;
			default:
				// An index outside 0..2 is accepted at construction and fails only here.
				throw new UnmatchedBranchException();
		}
	}
}
