// Stand-in for the video SDK's share session: a capture object can be set only while a share session is open.
package us.zoom.internal.share;

import us.zoom.internal.ZoomVideoSDKShareHelperImpl;
import us.zoom.sdk.ZoomVideoSDK;

public class ShareSessionMgr {
    private static final ShareSessionMgr instance = new ShareSessionMgr();

    public static ShareSessionMgr getInstance() {
        return instance;
    }

    public boolean setCaptureObject(boolean first, boolean second) {
        return ((ZoomVideoSDKShareHelperImpl) ZoomVideoSDK.getInstance().getShareHelper()).isSharingOut();
    }
}
