// Stand-in for com.serenegiant.usb.Size of the UVCAndroid library: one camera mode (frame type,
// width, height, frame rate and the frame rates the mode offers). Type 5 is uncompressed (YUYV),
// 7 is MJPEG.
package com.serenegiant.usb;

import java.util.List;

public class Size {
    public int type;
    public int width;
    public int height;
    public int fps;
    public List<Integer> fpsList;

    public Size(int type, int width, int height, int fps, List<Integer> fpsList) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.fpsList = fpsList;
    }
}
