// Stand-in for the video SDK's video session: it keeps the local video's rotation.
package us.zoom.internal.video;

public class VideoSessionMgr {
    private static final VideoSessionMgr instance = new VideoSessionMgr();
    private int rotateMyVideoAction;

    public static VideoSessionMgr getInstance() {
        return instance;
    }

    public boolean rotateDevice(int action, long renderInfo) {
        if (renderInfo == 0L) {
            return false;
        }
        rotateMyVideoAction = action;
        return true;
    }

    public int getRotateMyVideoAction() {
        return rotateMyVideoAction;
    }
}
