// Stand-in for the video SDK's camera: a picture is a blank bitmap of the preview size.
package com.zipow.nydus.camera;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import us.zoom.video_sdk.h0;

public class AbsCameraCapture {
    private final int previewWidth;
    private final int previewHeight;
    private final List<h0> callbacks = new ArrayList<>();

    public AbsCameraCapture(int previewWidth, int previewHeight) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public void addCameraCaptureCallback(h0 callback) {
        callbacks.add(callback);
    }

    public void removeCameraCaptureCallback(h0 callback) {
        callbacks.remove(callback);
    }

    public void takePicture() {
        // A copy, since a callback may remove itself while it runs.
        for (h0 callback : new ArrayList<>(callbacks)) {
            Bitmap bitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888);
            callback.onPictureTaken(bitmap, previewWidth, previewHeight);
        }
    }
}
