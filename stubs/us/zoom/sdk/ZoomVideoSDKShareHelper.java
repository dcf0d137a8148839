// Stand-in for the video SDK's public share helper type.
package us.zoom.sdk;

public interface ZoomVideoSDKShareHelper {
}
