// Stand-in for the video SDK's share helper: at most one share session is open at a time.
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKShareHelper;

public class ZoomVideoSDKShareHelperImpl implements ZoomVideoSDKShareHelper {
    private boolean sharingOut;

    public int startShareSession(int key) {
        if (sharingOut) {
            return 1;
        }
        sharingOut = true;
        return 0;
    }

    public int stopShareSession() {
        if (!sharingOut) {
            return 1;
        }
        sharingOut = false;
        return 0;
    }

    public boolean isSharingOut() {
        return sharingOut;
    }
}
