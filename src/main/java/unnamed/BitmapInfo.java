/*
 * Pairs a bitmap with its width and height read at construction; this constructor always sets
 * index to -1.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapInfo
{
    public volatile Bitmap bitmap;
    public final int height;
    public final int index;
    public final int width;
    
    public BitmapInfo(final Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.index = -1;
    }
}
