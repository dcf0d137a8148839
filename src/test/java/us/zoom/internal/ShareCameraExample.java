/*
 * Plays the video SDK's part: joins a session, lists two cameras and drives the camera share
 * helper through each of its jobs. Run with: mvn -B test -Dtest=ShareCameraExample
 */
package us.zoom.internal;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.zipow.nydus.VideoCapturer;
import com.zipow.nydus.camera.AbsCameraCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import us.zoom.internal.share.ShareServer;
import us.zoom.internal.video.SDKVideoRender;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKCameraDevice;
import us.zoom.sdk.ZoomVideoSDKCameraShareView;

@RunWith(RobolectricTestRunner.class)
@Config(application = SDKApplication.class)
public class ShareCameraExample {
    /**
     * Set in run before the first print, which reads both of its child views.
     */
    private ZoomVideoSDKCameraShareView view;

    /**
     * Prints a step's return value together with what the view shows. That is video if the video
     * view is VISIBLE, else still picture if the image view is, else nothing. It also prints the
     * device id the view's tagged renderer is subscribed to, which is null when there is none.
     */
    private void print(String step, Object result) {
        String shows = view.getVideoView().getVisibility() == View.VISIBLE ? "video"
                : view.getImageView().getVisibility() == View.VISIBLE ? "still picture" : "nothing";
        SDKVideoRender render = (SDKVideoRender) view.getVideoView().getTag(SDKVideoRender.KEY_TAG);
        System.out.println(step + " -> " + result + "; view shows " + shows + "; renderer subscribed to " + render.getSubscribedDeviceId());
    }

    @Test
    public void run() {
        // Joining a session and starting video satisfy two of the start checks; the helper test
        // gets 3 without a session and 7010 with video off.
        ZoomVideoSDK sdk = ZoomVideoSDK.getInstance();
        sdk.joinSession("example");
        sdk.getVideoHelper().startVideo();
        // getCameraList returns the live list, so cameras added here are the ones the helper sees.
        // The selected one, front, is the one startShareCamera subscribes.
        List<ZoomVideoSDKCameraDevice> cameras = sdk.getVideoHelper().getCameraList();
        cameras.add(new ZoomVideoSDKCameraDevice("front", true));
        ZoomVideoSDKCameraDevice secondCamera = new ZoomVideoSDKCameraDevice("back", false);
        cameras.add(secondCamera);
        // The capturer's camera sets the still picture's size. After rotateShareCamera(1) below,
        // the paused picture should print as 480x640 rather than 640x480.
        VideoCapturer.getInstance().setCamera(new AbsCameraCapture(640, 480));
        view = new ZoomVideoSDKCameraShareView(RuntimeEnvironment.getApplication());
        ZoomVideoSDKShareCameraHelper helper = ZoomVideoSDKShareCameraHelper.getInstance();

        // Expected to return 0 and subscribe the renderer to front; a second start while already
        // sharing returns 1.
        print("startShareCamera(view)", helper.startShareCamera(view));
        print("rotateShareCamera(1)", helper.rotateShareCamera(1));
        // Pausing unsubscribes the renderer, hides the video and shows a still picture from the
        // camera. It also makes the image view ShareServer's shared view, which the next lines
        // print.
        print("pauseCameraShareForAnnotation()", helper.pauseCameraShareForAnnotation());
        BitmapDrawable still = (BitmapDrawable) view.getImageView().getDrawable();
        System.out.println("  still picture " + still.getBitmap().getWidth() + "x" + still.getBitmap().getHeight()
                + ", shared by ShareServer: " + (ShareServer.getInstance().getShareView() == view.getImageView()));
        // Resume returns 0 only after a pause. It resubscribes front, shows video again and clears
        // ShareServer's shared view.
        print("resumeCameraShareForAnnotation()", helper.resumeCameraShareForAnnotation());
        // beforeSwitchCamera unsubscribes the renderer, and switchCamera subscribes it to the
        // device passed in, so the next print shows back.
        helper.beforeSwitchCamera();
        helper.switchCamera(secondCamera);
        print("beforeSwitchCamera(), switchCamera(back)", "done");
        // After stopShare, isInCameraSharing is false and the image view is hidden.
        helper.stopShare();
        print("stopShare()", "done");
        print("isInCameraSharing()", helper.isInCameraSharing());
        // A null view is refused with 7.
        System.out.println("startShareCamera(null) -> " + helper.startShareCamera(null));
    }
}
