// Stand-in for the video SDK's renderer: it remembers the camera it is subscribed to and is always ready.
package us.zoom.internal.video;

public class SDKVideoRender {
    // View.setTag(int, Object) takes only keys shaped like an application's resource id.
    public static final int KEY_TAG = 0x7f0a0001;
    private String subscribedDeviceId;

    public boolean subscribeMyShareCamera(int type, String deviceId) {
        subscribedDeviceId = deviceId;
        return true;
    }

    public boolean unSubscribeVideo() {
        boolean subscribed = subscribedDeviceId != null;
        subscribedDeviceId = null;
        return subscribed;
    }

    public void runOnRendererInited(Runnable runnable) {
        runnable.run();
    }

    public String getSubscribedDeviceId() {
        return subscribedDeviceId;
    }
}
