// Stand-in for the person (selfie) segmentation model's inference, which no package serves here.
// It computes a per-pixel person confidence from the picture it is given: each row's background
// colour is estimated from its left and right margins, each pixel's confidence rises with its colour
// distance from that background, and a 3x3 box average smooths the result. Nothing is fixed: the
// mask follows whatever stands out from the background in the middle of the frame.
package segmentation;

import android.graphics.Bitmap;

public final class PersonSegmentationModel {
    private boolean closed;

    /** Returns width x height confidences in 0..1, row by row. */
    public synchronized float[] process(Bitmap bitmap) {
        if (closed)
            throw new IllegalStateException("model is closed");
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        // Each row's background is the mean colour of its left and right margins (w / 32 pixels
        // each, at least one), so a person standing in the middle of the frame stands out from it.
        int margin = Math.max(1, w / 32);
        float[] raw = new float[px.length];
        for (int y = 0; y < h; y++) {
            float br = 0, bg = 0, bb = 0;
            int n = 0;
            for (int x = 0; x < w; x++) {
                if (x < margin || x >= w - margin) {
                    int p = px[y * w + x];
                    br += p >> 16 & 0xFF;
                    bg += p >> 8 & 0xFF;
                    bb += p & 0xFF;
                    n++;
                }
            }
            br /= n;
            bg /= n;
            bb /= n;
            for (int x = 0; x < w; x++) {
                int p = px[y * w + x];
                float dr = (p >> 16 & 0xFF) - br, dg = (p >> 8 & 0xFF) - bg, db = (p & 0xFF) - bb;
                float distance = (float) Math.sqrt(dr * dr + dg * dg + db * db) / 441.673F;
                raw[y * w + x] = Math.max(0F, Math.min(1F, (distance - 0.06F) / 0.24F));
            }
        }
        float[] out = new float[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float sum = 0;
                int count = 0;
                for (int yy = Math.max(0, y - 1); yy <= Math.min(h - 1, y + 1); yy++)
                    for (int xx = Math.max(0, x - 1); xx <= Math.min(w - 1, x + 1); xx++) {
                        sum += raw[yy * w + xx];
                        count++;
                    }
                out[y * w + x] = sum / count;
            }
        }
        return out;
    }

    public synchronized void close() {
        closed = true;
    }
}
