// Stand-in for com.serenegiant.usb.IFrameCallback of the UVCAndroid library: receives each preview
// frame in the pixel format given to ICameraHelper.setFrameCallback.
package com.serenegiant.usb;

import java.nio.ByteBuffer;

public interface IFrameCallback {
    void onFrame(ByteBuffer frame);
}
