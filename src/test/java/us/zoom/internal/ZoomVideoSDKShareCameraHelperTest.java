/*
 * Unit tests for the camera share helper, run against the SDK stubs. Each test starts from reset
 * singletons, a joined session with video on, two cameras with front selected, a 640x480 camera
 * and a fresh share view. Each then checks return codes, which camera the view's renderer
 * subscribes to, which child view is visible and what ShareServer shares. They cover refused
 * starts, pause and resume, rotation and picture size, camera switching, stopping, and mapping
 * rotation actions to degrees.
 */
package us.zoom.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.zipow.nydus.VideoCapturer;
import com.zipow.nydus.camera.AbsCameraCapture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import us.zoom.internal.share.ShareServer;
import us.zoom.internal.video.SDKVideoRender;
import us.zoom.internal.video.VideoSessionMgr;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKCameraDevice;
import us.zoom.sdk.ZoomVideoSDKCameraShareView;

@RunWith(RobolectricTestRunner.class)
@Config(application = SDKApplication.class)
public class ZoomVideoSDKShareCameraHelperTest {
    /**
     * The SDK and its camera list are singletons, so these fields refer to the same objects in
     * every test.
     */
    private final ZoomVideoSDK sdk = ZoomVideoSDK.getInstance();
    private final List<ZoomVideoSDKCameraDevice> cameras = sdk.getVideoHelper().getCameraList();
    private ZoomVideoSDKShareCameraHelper helper;
    private ZoomVideoSDKCameraShareView view;
    private SDKVideoRender render;

    @Before
    public void setUp() {
        // The stand-ins are singletons that outlive a test.
        ((ZoomVideoSDKShareHelperImpl) sdk.getShareHelper()).stopShareSession();
        // Rotation 0 with a nonzero render handle resets any rotation a previous test left;
        // rotateDevice ignores a zero handle.
        VideoSessionMgr.getInstance().rotateDevice(0, 1L);
        IZoomVideoSDK.getInternalHelper().setVideoEffectsInUse(false);
        // Dropping the helper singleton means a share left open by a previous test cannot make
        // startShareCamera return 1.
        ZoomVideoSDKShareCameraHelper.clearInstance();
        helper = ZoomVideoSDKShareCameraHelper.getInstance();
        sdk.joinSession("tester");
        sdk.getVideoHelper().startVideo();
        // The list outlives each test, so it is emptied before refilling; index 0 is front and is
        // the selected camera.
        cameras.clear();
        cameras.add(new ZoomVideoSDKCameraDevice("front", true));
        cameras.add(new ZoomVideoSDKCameraDevice("back", false));
        VideoCapturer.getInstance().setCamera(new AbsCameraCapture(640, 480));
        view = new ZoomVideoSDKCameraShareView(RuntimeEnvironment.getApplication());
        // The view's constructor tags its video view with its renderer, and the tests read
        // subscriptions back from it.
        render = (SDKVideoRender) view.getVideoView().getTag(SDKVideoRender.KEY_TAG);
    }

    /**
     * Pauses and returns the still picture's bitmap; the test fails unless the pause returns 0.
     */
    private Bitmap pause() {
        assertEquals(0, helper.pauseCameraShareForAnnotation());
        return ((BitmapDrawable) view.getImageView().getDrawable()).getBitmap();
    }

    @Test
    public void startShareCameraSubscribesTheSelectedCamera() {
        assertEquals(0, helper.startShareCamera(view));
        assertEquals("front", render.getSubscribedDeviceId());
        assertEquals(View.VISIBLE, view.getVideoView().getVisibility());
        assertEquals(View.GONE, view.getImageView().getVisibility());
        assertTrue(helper.isInCameraSharing());
        // A second start while already sharing returns 1.
        assertEquals(1, helper.startShareCamera(view));
    }

    @Test
    public void startShareCameraRefusesInOrder() {
        // Codes by cause: a null view gives 7, video off gives 7010, no session gives 3, video
        // effects in use give 7011, no selected camera gives 1 and no renderer on the view gives
        // 2.
        assertEquals(7, helper.startShareCamera(null));
        sdk.getVideoHelper().stopVideo();
        assertEquals(7010, helper.startShareCamera(view));
        sdk.leaveSession();
        // Leaving drops the session and with it the video status, so the session is joined and
        // video started again below.
        assertEquals(3, helper.startShareCamera(view));
        sdk.joinSession("tester");
        sdk.getVideoHelper().startVideo();
        IZoomVideoSDK.getInternalHelper().setVideoEffectsInUse(true);
        assertEquals(7011, helper.startShareCamera(view));
        IZoomVideoSDK.getInternalHelper().setVideoEffectsInUse(false);
        // Replacing front with an unselected copy leaves no selected camera. Start then returns 1
        // without subscribing or entering the sharing state.
        cameras.set(0, new ZoomVideoSDKCameraDevice("front", false));
        assertEquals(1, helper.startShareCamera(view));
        assertNull(render.getSubscribedDeviceId());
        assertFalse(helper.isInCameraSharing());
        cameras.set(0, new ZoomVideoSDKCameraDevice("front", true));
        // With the renderer tag removed, start returns 2 and no share session is left open.
        view.getVideoView().setTag(SDKVideoRender.KEY_TAG, null);
        assertEquals(2, helper.startShareCamera(view));
        assertFalse(((ZoomVideoSDKShareHelperImpl) sdk.getShareHelper()).isSharingOut());
    }

    @Test
    public void pauseShowsAndSharesAStillPicture() {
        helper.startShareCamera(view);
        Bitmap picture = pause();
        // While rotation is 0, the picture has the camera's 640x480 preview size.
        assertEquals(640, picture.getWidth());
        assertEquals(480, picture.getHeight());
        assertNull(render.getSubscribedDeviceId());
        assertEquals(View.GONE, view.getVideoView().getVisibility());
        assertEquals(View.VISIBLE, view.getImageView().getVisibility());
        // The image view, not the video view, becomes ShareServer's shared view.
        assertSame(view.getImageView(), ShareServer.getInstance().getShareView());
        // Rotating while paused is refused with 1, but the share stays active.
        assertEquals(1, helper.rotateShareCamera(1));
        assertTrue(helper.isInCameraSharing());
    }

    @Test
    public void pauseAfterTheShareSessionEndedStopsTheCameraShare() {
        helper.startShareCamera(view);
        ((ZoomVideoSDKShareHelperImpl) sdk.getShareHelper()).stopShareSession();
        // If the share session has ended by the time of the pause, the pause still returns 0 but
        // ends the camera share. A new start then succeeds with 0 instead of 1.
        assertEquals(0, helper.pauseCameraShareForAnnotation());
        assertFalse(helper.isInCameraSharing());
        assertEquals(0, helper.startShareCamera(view));
    }

    @Test
    public void pausedPictureFollowsRotationAndIsShrunkAboveTheFactor() {
        helper.startShareCamera(view);
        // Rotation 1 is applied because the renderer is subscribed and so has a nonzero render
        // handle. The paused picture then swaps its sides to 480x640.
        assertEquals(0, helper.rotateShareCamera(1));
        Bitmap turned = pause();
        assertEquals(480, turned.getWidth());
        assertEquals(640, turned.getHeight());

        // Rotation is reset to 0 directly on VideoSessionMgr, since the helper's own rotate call
        // is refused while paused.
        VideoSessionMgr.getInstance().rotateDevice(0, 1L);
        // Both sides of this tall camera's picture are scaled by the same factor. 2000 becomes
        // 894, a factor of about 0.447, so 100 becomes 44.7, rounded to 45.
        VideoCapturer.getInstance().setCamera(new AbsCameraCapture(100, 2000));
        // Resuming from the first pause returns 0, so the next pause takes a new picture from the
        // 100x2000 camera.
        assertEquals(0, helper.resumeCameraShareForAnnotation());
        Bitmap shrunk = pause();
        assertEquals(45, shrunk.getWidth());
        assertEquals(894, shrunk.getHeight());
    }

    @Test
    public void resumeGoesLiveAgainOnlyFromPause() {
        helper.startShareCamera(view);
        // Resuming while live returns 1.
        assertEquals(1, helper.resumeCameraShareForAnnotation());
        pause();
        assertEquals(0, helper.resumeCameraShareForAnnotation());
        assertEquals("front", render.getSubscribedDeviceId());
        assertEquals(View.VISIBLE, view.getVideoView().getVisibility());
        assertEquals(View.GONE, view.getImageView().getVisibility());
        // Resume clears ShareServer's shared view, which the pause had set to the image view.
        assertNull(ShareServer.getInstance().getShareView());
    }

    @Test
    public void switchCameraSubscribesTheNewCamera() {
        helper.startShareCamera(view);
        // switchCamera subscribes the device passed in, even though the list still marks front as
        // selected.
        helper.beforeSwitchCamera();
        assertNull(render.getSubscribedDeviceId());
        helper.switchCamera(cameras.get(1));
        assertEquals("back", render.getSubscribedDeviceId());
    }

    @Test
    public void stopShareEndsAPausedShare() {
        helper.startShareCamera(view);
        pause();
        // Stopping from a paused state hides the image view as well as ending sharing.
        helper.stopShare();
        assertFalse(helper.isInCameraSharing());
        assertEquals(View.GONE, view.getImageView().getVisibility());
    }

    @Test
    public void convertMcVideoActionToRotationMapsQuarterTurns() {
        // The index is the action: actions 0 to 3 give 0, 90, 180 and 270 degrees, and action 4
        // gives 0.
        int[] expected = {0, 90, 180, 270, 0};
        for (int action = 0; action < expected.length; action++) {
            assertEquals(expected[action], helper.convertMcVideoActionToRotation(action));
        }
    }
}
