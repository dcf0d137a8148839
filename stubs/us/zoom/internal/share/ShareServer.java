// Stand-in for the video SDK's share server: it holds the view being shared.
package us.zoom.internal.share;

import android.view.View;

public class ShareServer {
    private static final ShareServer instance = new ShareServer();
    private View shareView;

    public static ShareServer getInstance() {
        return instance;
    }

    public void setShareView(View shareView) {
        this.shareView = shareView;
    }

    public void endShare() {
        shareView = null;
    }

    public View getShareView() {
        return shareView;
    }
}
