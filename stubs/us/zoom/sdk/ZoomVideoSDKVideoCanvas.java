// Stand-in for the video SDK's video canvas.
package us.zoom.sdk;

public class ZoomVideoSDKVideoCanvas {
    private final ZoomVideoSDKVideoStatus videoStatus = new ZoomVideoSDKVideoStatus();

    public ZoomVideoSDKVideoStatus getVideoStatus() {
        return videoStatus;
    }
}
