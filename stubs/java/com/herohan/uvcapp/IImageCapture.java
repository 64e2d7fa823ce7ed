// Stand-in for com.herohan.uvcapp.IImageCapture of the UVCAndroid library: where a still picture
// goes (a file or a stream), what comes back when it is saved, and the callback told either way.
package com.herohan.uvcapp;

import android.net.Uri;

import java.io.File;
import java.io.OutputStream;

public interface IImageCapture {
    interface OnImageCaptureCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(int imageCaptureError, String message, Throwable cause);
    }

    final class OutputFileOptions {
        public final File file;
        public final OutputStream outputStream;

        OutputFileOptions(File file, OutputStream outputStream) {
            this.file = file;
            this.outputStream = outputStream;
        }

        public static final class Builder {
            private final File file;
            private final OutputStream outputStream;

            public Builder(File file) {
                this.file = file;
                this.outputStream = null;
            }

            public Builder(OutputStream outputStream) {
                this.file = null;
                this.outputStream = outputStream;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, outputStream);
            }
        }
    }

    final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        /** The saved file's uri; null when the picture went to a stream. */
        public Uri getSavedUri() {
            return savedUri;
        }
    }
}
