// Stand-in for the GPU/Skia renderer that rasterizes Canvas calls (part of the renderer stand-in):
// Robolectric's legacy graphics only describe what is drawn on a Canvas. On a canvas with a
// backing Bitmap (a screenshot) this keeps the matrix and clip through save/restore, translate,
// scale and concat, and really draws the calls the project's views make: drawBitmap(bitmap, src,
// dst, paint), sampled at the nearest pixel through the inverse matrix and blended source-over
// (the paint's alpha is left out: Robolectric's legacy Paint answers 0 for a new paint), and
// drawColor. Everything else is Robolectric's legacy Canvas shadow.
// Registered in src/test/resources/robolectric.properties for the tests and the host example.
package unnamed.standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayDeque;

@Implements(value = Canvas.class, isInAndroidSdk = false)
public class ShadowPaintedCanvas extends ShadowLegacyCanvas {
    private Bitmap target;
    private Matrix matrix = new Matrix();
    /** The clip in the bitmap's pixels. */
    private RectF clip = new RectF();
    private final ArrayDeque<State> saved = new ArrayDeque<>();

    private static final class State {
        final int count;
        final Matrix matrix;
        final RectF clip;

        State(int count, Matrix matrix, RectF clip) {
            this.count = count;
            this.matrix = new Matrix(matrix);
            this.clip = new RectF(clip);
        }
    }

    @Implementation
    protected void __constructor__(Bitmap bitmap) {
        // Canvas's own constructor gives the canvas its native handle, which save() needs
        Shadow.invokeConstructor(Canvas.class, realCanvas, ClassParameter.from(Bitmap.class, bitmap));
        super.__constructor__(bitmap);
        target(bitmap);
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        target(bitmap);
    }

    private void target(Bitmap bitmap) {
        target = bitmap;
        matrix.reset();
        clip = bitmap == null ? new RectF() : new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        saved.clear();
    }

    @Implementation
    protected int save() {
        int count = super.save();
        saved.push(new State(count, matrix, clip));
        return count;
    }

    @Implementation
    protected void restore() {
        super.restore();
        if (!saved.isEmpty()) {
            back(saved.pop());
        }
    }

    @Implementation
    protected void restoreToCount(int count) {
        super.restoreToCount(count);
        while (!saved.isEmpty() && saved.peek().count >= count) {
            back(saved.pop());
        }
    }

    private void back(State state) {
        matrix = state.matrix;
        clip = state.clip;
    }

    @Implementation
    protected void translate(float dx, float dy) {
        super.translate(dx, dy);
        matrix.preTranslate(dx, dy);
    }

    @Implementation
    protected void scale(float sx, float sy) {
        super.scale(sx, sy);
        matrix.preScale(sx, sy);
    }

    @Implementation
    protected void scale(float sx, float sy, float px, float py) {
        super.scale(sx, sy, px, py);
        matrix.preScale(sx, sy, px, py);
    }

    @Implementation
    protected void concat(Matrix other) {
        if (other != null) {
            matrix.preConcat(other);
        }
    }

    @Implementation
    protected boolean clipRect(RectF rect) {
        return clip(new RectF(rect));
    }

    @Implementation
    protected boolean clipRect(Rect rect) {
        return clip(new RectF(rect));
    }

    @Implementation
    protected boolean clipRect(float left, float top, float right, float bottom) {
        return clip(new RectF(left, top, right, bottom));
    }

    @Implementation
    protected boolean clipRect(int left, int top, int right, int bottom) {
        return clip(new RectF(left, top, right, bottom));
    }

    private boolean clip(RectF rect) {
        if (target == null) {
            return false;
        }
        matrix.mapRect(rect);
        if (!clip.intersect(rect)) {
            clip.setEmpty();
        }
        return !clip.isEmpty();
    }

    @Implementation
    protected void drawColor(int color) {
        super.drawColor(color);
        if (target != null) {
            fill(null, null, null, color);
        }
    }

    @Implementation
    protected void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        super.drawBitmap(bitmap, src, dst, paint);
        if (target != null && !dst.isEmpty()) {
            Rect from = src != null ? src : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            fill(bitmap, from, dst, 0);
        }
    }

    /**
     * Blends into the target's pixels inside the clip: the bitmap's src rectangle drawn at dst
     * through the matrix or, with no bitmap, the color everywhere.
     */
    private void fill(Bitmap bitmap, Rect src, Rect dst, int color) {
        RectF area = new RectF(clip);
        float[] inverse = new float[9];
        int[] source = null;
        if (bitmap != null) {
            RectF drawn = new RectF(dst);
            matrix.mapRect(drawn);
            Matrix invert = new Matrix();
            if (!area.intersect(drawn) || !matrix.invert(invert)) {
                return;
            }
            invert.getValues(inverse);
            source = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(source, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        int right = Math.min(target.getWidth(), Math.round(area.right));
        int bottom = Math.min(target.getHeight(), Math.round(area.bottom));
        int width = right - left;
        if (width <= 0 || bottom <= top) {
            return;
        }
        int[] pixels = new int[width * (bottom - top)];
        target.getPixels(pixels, 0, width, left, top, width, bottom - top);
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int over = color;
                if (source != null) {
                    // The pixel's centre in the drawing's own coordinates
                    float cx = x + 0.5f;
                    float cy = y + 0.5f;
                    float w = inverse[6] * cx + inverse[7] * cy + inverse[8];
                    float u = (inverse[0] * cx + inverse[1] * cy + inverse[2]) / w;
                    float v = (inverse[3] * cx + inverse[4] * cy + inverse[5]) / w;
                    if (u < dst.left || u >= dst.right || v < dst.top || v >= dst.bottom) {
                        continue;
                    }
                    int sx = src.left + (int) ((u - dst.left) * src.width() / dst.width());
                    int sy = src.top + (int) ((v - dst.top) * src.height() / dst.height());
                    sx = Math.max(0, Math.min(bitmap.getWidth() - 1, sx));
                    sy = Math.max(0, Math.min(bitmap.getHeight() - 1, sy));
                    over = source[sy * bitmap.getWidth() + sx];
                }
                int index = (y - top) * width + x - left;
                pixels[index] = blend(over, pixels[index]);
            }
        }
        target.setPixels(pixels, 0, width, left, top, width, bottom - top);
    }

    /** Source-over of two unpremultiplied ARGB colors. */
    private static int blend(int over, int under) {
        int a = over >>> 24;
        if (a == 255) {
            return over;
        }
        int b = (under >>> 24) * (255 - a) / 255;
        int sum = a + b;
        if (sum == 0) {
            return 0;
        }
        int result = sum << 24;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int channel = ((over >> shift & 0xff) * a + (under >> shift & 0xff) * b) / sum;
            result |= channel << shift;
        }
        return result;
    }
}
