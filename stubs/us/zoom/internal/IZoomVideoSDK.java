// Stand-in for the video SDK's internal entry point.
package us.zoom.internal;

public class IZoomVideoSDK {
    private static final IZoomVideoSDKInternalHelper internalHelper = new IZoomVideoSDKInternalHelper();

    public static IZoomVideoSDKInternalHelper getInternalHelper() {
        return internalHelper;
    }
}
