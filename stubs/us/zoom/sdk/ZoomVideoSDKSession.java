// Stand-in for the video SDK's session.
package us.zoom.sdk;

public class ZoomVideoSDKSession {
    private final ZoomVideoSDKUser mySelf;

    ZoomVideoSDKSession(ZoomVideoSDKUser mySelf) {
        this.mySelf = mySelf;
    }

    public ZoomVideoSDKUser getMySelf() {
        return mySelf;
    }
}
