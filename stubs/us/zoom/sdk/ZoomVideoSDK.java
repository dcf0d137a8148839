// Stand-in for the video SDK's entry point: one share helper, one video helper, and the session once joined.
package us.zoom.sdk;

import us.zoom.internal.ZoomVideoSDKShareHelperImpl;

public class ZoomVideoSDK {
    private static final ZoomVideoSDK instance = new ZoomVideoSDK();
    private final ZoomVideoSDKShareHelper shareHelper = new ZoomVideoSDKShareHelperImpl();
    private final ZoomVideoSDKVideoHelper videoHelper = new ZoomVideoSDKVideoHelper();
    private ZoomVideoSDKSession session;

    public static ZoomVideoSDK getInstance() {
        return instance;
    }

    public ZoomVideoSDKShareHelper getShareHelper() {
        return shareHelper;
    }

    public ZoomVideoSDKVideoHelper getVideoHelper() {
        return videoHelper;
    }

    public ZoomVideoSDKSession getSession() {
        return session;
    }

    /**
     * Ignores userName and connects nowhere, unlike the SDK's joinSession; it only makes a local
     * session object.
     */
    public void joinSession(String userName) {
        session = new ZoomVideoSDKSession(new ZoomVideoSDKUser());
    }

    public void leaveSession() {
        session = null;
    }
}
