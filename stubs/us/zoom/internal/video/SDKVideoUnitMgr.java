// Stand-in for the video SDK's video units: a renderer has a render handle while it is subscribed.
package us.zoom.internal.video;

public class SDKVideoUnitMgr {
    private static final SDKVideoUnitMgr instance = new SDKVideoUnitMgr();

    public static SDKVideoUnitMgr getInstance() {
        return instance;
    }

    public long getMyShareCameraRenderInfo(SDKVideoRender render) {
        if (render.getSubscribedDeviceId() == null) {
            return 0L;
        }
        return Integer.toUnsignedLong(System.identityHashCode(render)) + 1;
    }
}
