// Stand-in for the video SDK's user.
package us.zoom.sdk;

public class ZoomVideoSDKUser {
    private final ZoomVideoSDKVideoCanvas videoCanvas = new ZoomVideoSDKVideoCanvas();

    public ZoomVideoSDKVideoCanvas getVideoCanvas() {
        return videoCanvas;
    }
}
