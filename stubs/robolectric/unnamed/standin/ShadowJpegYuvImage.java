// Stand-in for the native JPEG encoder behind YuvImage.compressToJpeg, which answers false under
// Robolectric's native graphics: the NV21 pixels (the only format the project encodes) are turned
// into RGB and encoded by Bitmap.compress. Registered in src/test/resources/robolectric.properties
// for the tests and the host example.
package unnamed.standin;

import android.graphics.Bitmap;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.OutputStream;

@Implements(YuvImage.class)
public class ShadowJpegYuvImage {
    @Implementation
    protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height, int[] offsets, int[] strides, int quality, OutputStream stream, byte[] tempStorage) {
        // The format argument is never read: every input is taken as NV21, with V before U in each
        // interleaved half-resolution chroma pair, whereas the platform encoder also accepts YUY2;
        // tempStorage is unused too.
        int[] colors = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                int luma = yuv[offsets[0] + row * strides[0] + column] & 0xff;
                int chroma = offsets[1] + (row / 2) * strides[1] + (column / 2) * 2;
                int v = yuv[chroma] & 0xff;
                int u = yuv[chroma + 1] & 0xff;
                int c = luma - 16;
                int d = u - 128;
                int e = v - 128;
                int red = clamp((298 * c + 409 * e + 128) >> 8);
                int green = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                int blue = clamp((298 * c + 516 * d + 128) >> 8);
                colors[row * width + column] = 0xff000000 | (red << 16) | (green << 8) | blue;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            bitmap.recycle();
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }
}
