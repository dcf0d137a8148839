// Stand-in for the video SDK's video helper: the device's cameras and the local video's status in the session.
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.List;

public class ZoomVideoSDKVideoHelper {
    private final List<ZoomVideoSDKCameraDevice> cameraList = new ArrayList<>();

    public List<ZoomVideoSDKCameraDevice> getCameraList() {
        return cameraList;
    }

    public void startVideo() {
        myVideoStatus().setOn(true);
    }

    public void stopVideo() {
        myVideoStatus().setOn(false);
    }

    private ZoomVideoSDKVideoStatus myVideoStatus() {
        return ZoomVideoSDK.getInstance().getSession().getMySelf().getVideoCanvas().getVideoStatus();
    }
}
