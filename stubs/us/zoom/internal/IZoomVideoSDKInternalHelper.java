// Stand-in for the video SDK's internal helper: it tells whether video effects are in use.
package us.zoom.internal;

public class IZoomVideoSDKInternalHelper {
    private boolean videoEffectsInUse;

    public void setVideoEffectsInUse(boolean videoEffectsInUse) {
        this.videoEffectsInUse = videoEffectsInUse;
    }

    public static boolean isVideoEffectsInUse(IZoomVideoSDKInternalHelper helper) {
        return helper != null && helper.videoEffectsInUse;
    }
}
