// Stand-in for the video SDK's camera share view: a video view carrying its renderer, and an image view.
package us.zoom.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import us.zoom.internal.video.SDKVideoRender;

public class ZoomVideoSDKCameraShareView extends FrameLayout {
    private final View videoView;
    private final ImageView imageView;

    public ZoomVideoSDKCameraShareView(Context context) {
        super(context);
        videoView = new View(context);
        videoView.setTag(SDKVideoRender.KEY_TAG, new SDKVideoRender());
        imageView = new ImageView(context);
        addView(videoView);
        addView(imageView);
    }

    public View getVideoView() {
        return videoView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void showVideoView() {
        videoView.setVisibility(VISIBLE);
    }

    public void hideVideoView() {
        videoView.setVisibility(GONE);
    }

    public void showImageView() {
        imageView.setVisibility(VISIBLE);
    }

    public void hideImageView() {
        imageView.setVisibility(GONE);
    }
}
