// Stand-in for the Skia renderer behind Bitmap.createBitmap(source, x, y, width, height, matrix,
// filter) (part of the renderer stand-in): Robolectric's legacy graphics give such a bitmap its
// size but no pixels when the matrix is not the identity. As Android does, the source rectangle is
// drawn through the matrix into a new bitmap the size of the mapped rectangle, here by the Canvas
// stand-in (ShadowPaintedCanvas). Everything else is Robolectric's legacy Bitmap shadow.
// Registered in src/test/resources/robolectric.properties for the tests and the host example.
package unnamed.standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

@Implements(value = Bitmap.class, isInAndroidSdk = false)
public class ShadowTransformedBitmap extends ShadowLegacyBitmap {
    @Implementation
    protected static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
        if (matrix == null || matrix.isIdentity()) {
            return ShadowLegacyBitmap.createBitmap(source, x, y, width, height, matrix, filter);
        }
        RectF bounds = new RectF(0, 0, width, height);
        matrix.mapRect(bounds);
        Bitmap bitmap = Bitmap.createBitmap(Math.round(bounds.width()), Math.round(bounds.height()), Bitmap.Config.ARGB_8888);
        bitmap.setDensity(source.getDensity());
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-bounds.left, -bounds.top);
        canvas.concat(matrix);
        canvas.drawBitmap(source, new Rect(x, y, x + width, y + height), new Rect(0, 0, width, height), null);
        return bitmap;
    }
}
