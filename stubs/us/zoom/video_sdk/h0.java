// Stand-in for the video SDK's camera capture callback.
package us.zoom.video_sdk;

import android.graphics.Bitmap;

public interface h0 {
    void onPictureTaken(Bitmap bitmap, int previewWidth, int previewHeight);
}
