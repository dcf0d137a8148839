// Stand-in for the video SDK's native mapping: it reads the rotation kept by VideoSessionMgr.
package us.zoom.internal;

import us.zoom.internal.video.VideoSessionMgr;

public class JNIMappingHelper {
    public static int getRotateMyVideoAction() {
        return VideoSessionMgr.getInstance().getRotateMyVideoAction();
    }
}
