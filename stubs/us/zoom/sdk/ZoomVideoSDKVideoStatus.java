// Stand-in for the video SDK's video status: off until the video helper turns it on.
package us.zoom.sdk;

public class ZoomVideoSDKVideoStatus {
    private boolean on;

    public boolean isOn() {
        return on;
    }

    void setOn(boolean on) {
        this.on = on;
    }
}
