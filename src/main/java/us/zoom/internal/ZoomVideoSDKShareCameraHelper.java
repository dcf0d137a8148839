/*
 * Shares the local camera as a share stream and can freeze it into a still picture for annotation.
 * startShareCamera checks the session, video status and selected camera, opens a share session and
 * subscribes the view's renderer to that camera. Pausing asks the capturer for a picture; the
 * callback scales and rotates it, unsubscribes the live video and sets the view's image view as
 * the share source. Resuming stops the current share session and runs startShareCamera again on
 * the same view. One lazily created instance holds the status and the active view, and every other
 * method checks both before acting.
 */
package us.zoom.internal;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.zipow.nydus.VideoCapturer;
import com.zipow.nydus.camera.AbsCameraCapture;

import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.internal.share.ShareServer;
import us.zoom.internal.share.ShareSessionMgr;
import us.zoom.internal.video.SDKVideoRender;
import us.zoom.internal.video.SDKVideoUnitMgr;
import us.zoom.internal.video.VideoSessionMgr;
import us.zoom.libtools.utils.ZmStringUtils;
import us.zoom.libtools.utils.ZmUIUtils;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKCameraDevice;
import us.zoom.sdk.ZoomVideoSDKCameraShareView;
import us.zoom.sdk.ZoomVideoSDKSession;
import us.zoom.sdk.ZoomVideoSDKShareHelper;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKVideoHelper;
import us.zoom.sdk.ZoomVideoSDKVideoStatus;
import us.zoom.video_sdk.h0;

public class ZoomVideoSDKShareCameraHelper {
    private static final String TAG = "ZoomVideoSDKShareCameraHelper";
    /**
     * Used as a side length: 4096² / 1.3² caps the shared picture at about 9.93 million pixels in
     * convertBitmapToShare.
     */
    private static final int MEM_BITMAP_THRESHOLD = 4096;
    /**
     * Created on first getInstance and dropped by clearInstance; neither call is synchronized.
     */
    private static ZoomVideoSDKShareCameraHelper instance;
    /**
     * Read once when the instance is built; every use tests instanceof
     * ZoomVideoSDKShareHelperImpl, which is also false when the SDK returned null.
     */
    private final ZoomVideoSDKShareHelper zoomVideoSDKShareHelper = ZoomVideoSDK.getInstance().getShareHelper();

    /**
     * START means the live camera is subscribed to the view, PAUSE means a still picture is shown
     * in its place, and STOP means neither.
     */
    private enum ShareCameraStatus {
        Share_CAMERA_STOP,
        Share_CAMERA_START,
        SHARE_CAMERA_PAUSE
    }

    /**
     * Set only after a successful subscribe and cleared only by stopShare, so it survives PAUSE
     * and lets resume restart on the same view.
     */
    private ZoomVideoSDKCameraShareView myShareCameraVideoView;
    private ShareCameraStatus shareCameraStatus = ShareCameraStatus.Share_CAMERA_STOP;

    private ZoomVideoSDKShareCameraHelper() {
    }

    public static void clearInstance() {
        instance = null;
    }

    public static ZoomVideoSDKShareCameraHelper getInstance() {
        if (instance == null) {
            instance = new ZoomVideoSDKShareCameraHelper();
        }
        return instance;
    }

    /**
     * Returns 1 when nothing is being shared out, so resume fails if the share has already ended;
     * otherwise it passes through the stop result.
     */
    private int stopShareBeforeResume(ZoomVideoSDKShareHelperImpl zoomVideoSDKShareHelperImpl) {
        if (!zoomVideoSDKShareHelperImpl.isSharingOut()) {
            return 1;
        }
        ShareServer.getInstance().endShare();
        return zoomVideoSDKShareHelperImpl.stopShareSession();
    }

    private void updateShareStatus(ShareCameraStatus status) {
        this.shareCameraStatus = status;
        ZMLog.e(TAG, "updateShareStatus: " + status);
    }

    /**
     * A one-shot callback: it unregisters itself first, so later captures do not pause the share
     * again.
     */
    private final h0 cameraCaptureCallbak = new h0() {
        @Override
        public void onPictureTaken(Bitmap bitmap, int previewWidth, int previewHeight) {
            AbsCameraCapture absCameraCapture = VideoCapturer.getInstance().getCamera();
            if (absCameraCapture != null) {
                absCameraCapture.removeCameraCaptureCallback(this);
            }

            if (!(zoomVideoSDKShareHelper instanceof ZoomVideoSDKShareHelperImpl)) {
                ZMLog.e(TAG, "onPictureTaken zoomVideoSDKShareHelper is null");
                return;
            }
            if (myShareCameraVideoView == null) {
                ZMLog.e(TAG, "onPictureTaken myShareCameraVideoView is null");
                return;
            }
            // The picture is converted before the live video is dropped, so a failed conversion
            // leaves the live share running.
            Bitmap shareBitmap = convertBitmapToShare(bitmap, previewWidth, previewHeight);
            if (shareBitmap == null) {
                ZMLog.e(TAG, "onPictureTaken fail for null shareBitmap");
                return;
            }
            // Fails with 1 if the status left START while the picture was taken; in that case, or
            // if unsubscribing fails, the whole share session is stopped.
            if (stopShareCamera() != 0) {
                ((ZoomVideoSDKShareHelperImpl) zoomVideoSDKShareHelper).stopShareSession();
                return;
            }
            // The live share sets the second flag to true; here it is false, and only on success
            // does the status become PAUSE with the image view as the share view; on failure the
            // live video is already gone, so the share session is stopped and the status is STOP.
            if (ShareSessionMgr.getInstance().setCaptureObject(false, false)) {
                updateShareStatus(ShareCameraStatus.SHARE_CAMERA_PAUSE);
                myShareCameraVideoView.showImageView();
                myShareCameraVideoView.getImageView().setImageBitmap(shareBitmap);
                ShareServer.getInstance().setShareView(myShareCameraVideoView.getImageView());
            } else {
                ((ZoomVideoSDKShareHelperImpl) zoomVideoSDKShareHelper).stopShareSession();
                updateShareStatus(ShareCameraStatus.Share_CAMERA_STOP);
            }
        }
    };

    /**
     * PAUSE is not rejected, which is what lets resumeCameraShareForAnnotation call back into this
     * method. Checks run in order, so with no session it returns 3 before the video status is
     * read.
     */
    protected int startShareCamera(ZoomVideoSDKCameraShareView cameraView) {
        if (!(zoomVideoSDKShareHelper instanceof ZoomVideoSDKShareHelperImpl)) {
            ZMLog.e(TAG, "startShareCamera zoomVideoSDKShareHelper is null");
            return 2;
        }
        if (shareCameraStatus == ShareCameraStatus.Share_CAMERA_START) {
            return 1;
        }
        if (cameraView == null) {
            return 7;
        }
        ZoomVideoSDKSession session = ZoomVideoSDK.getInstance().getSession();
        if (session == null) {
            return 3;
        }
        ZoomVideoSDKUser mySelf = session.getMySelf();
        if (mySelf == null) {
            return 3;
        }
        ZoomVideoSDKVideoStatus zoomVideoSDKVideoStatus = mySelf.getVideoCanvas().getVideoStatus();
        if (zoomVideoSDKVideoStatus == null) {
            return 3;
        }
        if (!zoomVideoSDKVideoStatus.isOn()) {
            return 7010;
        }
        if (IZoomVideoSDKInternalHelper.isVideoEffectsInUse(IZoomVideoSDK.getInternalHelper())) {
            return 7011;
        }
        ZoomVideoSDKVideoHelper zoomVideoSDKVideoHelper = ZoomVideoSDK.getInstance().getVideoHelper();
        if (zoomVideoSDKVideoHelper == null) {
            return 3;
        }
        List<ZoomVideoSDKCameraDevice> cameraDeviceList = zoomVideoSDKVideoHelper.getCameraList();
        if (cameraDeviceList == null) {
            return 1;
        }
        // If several devices are flagged selected, the last one in the list wins; no selected
        // device returns 1.
        String id = "";
        for (ZoomVideoSDKCameraDevice cameraDevice : cameraDeviceList) {
            if (cameraDevice != null && cameraDevice.isSelectedDevice()) {
                id = cameraDevice.getDeviceId();
            }
        }
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return 1;
        }
        // The share session is keyed by the view's hashCode, and a nonzero start result is
        // returned unchanged.
        int startResult = ((ZoomVideoSDKShareHelperImpl) zoomVideoSDKShareHelper).startShareSession(cameraView.hashCode());
        if (startResult != 0) {
            return startResult;
        }

        if (!ShareSessionMgr.getInstance().setCaptureObject(false, true)) {
            ((ZoomVideoSDKShareHelperImpl) zoomVideoSDKShareHelper).stopShareSession();
            return 2;
        }
        SDKVideoRender sdkVideoRender = (SDKVideoRender) cameraView.getVideoView().getTag(SDKVideoRender.KEY_TAG);
        if (sdkVideoRender == null) {
            ((ZoomVideoSDKShareHelperImpl) zoomVideoSDKShareHelper).stopShareSession();
            return 2;
        }
        // Status and view change only on success, so a failed subscribe leaves the previous status
        // in place and stops the share session.
        if (sdkVideoRender.subscribeMyShareCamera(2, id)) {
            updateShareStatus(ShareCameraStatus.Share_CAMERA_START);
            myShareCameraVideoView = cameraView;
            cameraView.showVideoView();
            myShareCameraVideoView.hideImageView();
            return 0;
        } else {
            ((ZoomVideoSDKShareHelperImpl) zoomVideoSDKShareHelper).stopShareSession();
            return 2;
        }
    }

    /**
     * Returns 0 as soon as the task is handed to the renderer. The status check and the picture
     * request run later, so the actual pause shows up only through onPictureTaken.
     */
    protected int pauseCameraShareForAnnotation() {
        if (myShareCameraVideoView == null) {
            ZMLog.e(TAG, "pauseCameraShareForAnnotation null share camera video view");
            return 2;
        }
        SDKVideoRender sdkVideoRender = (SDKVideoRender) myShareCameraVideoView.getVideoView().getTag(SDKVideoRender.KEY_TAG);
        if (sdkVideoRender == null) {
            ZMLog.e(TAG, "pauseCameraShareForAnnotation null share camera video render");
            return 2;
        }
        sdkVideoRender.runOnRendererInited(new Runnable() {
            @Override
            public void run() {
                if (shareCameraStatus != ShareCameraStatus.Share_CAMERA_START) {
                    ZMLog.e(TAG, "pauseCameraShareForAnnotation fail for wrong status");
                    return;
                }
                AbsCameraCapture absCameraCapture = VideoCapturer.getInstance().getCamera();
                if (absCameraCapture == null) {
                    ZMLog.e(TAG, "pauseCameraShareForAnnotation null camera");
                    return;
                }
                // The callback must be registered before takePicture so it is in place when the
                // picture arrives.
                absCameraCapture.addCameraCaptureCallback(cameraCaptureCallbak);
                VideoCapturer.getInstance().takePicture();
            }
        });
        return 0;
    }

    /**
     * Only valid from PAUSE. Since the status is not START, startShareCamera passes its status
     * check and subscribes the saved view again.
     */
    protected int resumeCameraShareForAnnotation() {
        if (shareCameraStatus != ShareCameraStatus.SHARE_CAMERA_PAUSE) {
            return 1;
        }
        if (!(zoomVideoSDKShareHelper instanceof ZoomVideoSDKShareHelperImpl)) {
            return 3;
        }
        int st = stopShareBeforeResume((ZoomVideoSDKShareHelperImpl) zoomVideoSDKShareHelper);
        if (st != 0) {
            return st;
        }
        return startShareCamera(myShareCameraVideoView);
    }

    /**
     * Works only during a live share; a zero render info returns 2, and the action is passed
     * unchanged to rotateDevice.
     */
    protected int rotateShareCamera(int action) {
        if (shareCameraStatus != ShareCameraStatus.Share_CAMERA_START) {
            return 1;
        }
        if (myShareCameraVideoView == null) {
            return 1;
        }
        SDKVideoRender sdkVideoRender = (SDKVideoRender) myShareCameraVideoView.getVideoView().getTag(SDKVideoRender.KEY_TAG);
        if (sdkVideoRender == null) {
            return 2;
        }
        long renderInfo = SDKVideoUnitMgr.getInstance().getMyShareCameraRenderInfo(sdkVideoRender);
        if (renderInfo == 0L) {
            return 2;
        }
        if (VideoSessionMgr.getInstance().rotateDevice(action, renderInfo)) {
            return 0;
        }
        return 2;
    }

    /**
     * Returns at once when already stopped. From PAUSE, stopShareCamera returns 1, which is
     * ignored, and the still image is hidden. The share session itself is left alone.
     */
    protected void stopShare() {
        if (shareCameraStatus == ShareCameraStatus.Share_CAMERA_STOP) {
            return;
        }
        stopShareCamera();
        if (myShareCameraVideoView != null) {
            myShareCameraVideoView.hideImageView();
        }
        myShareCameraVideoView = null;
        updateShareStatus(ShareCameraStatus.Share_CAMERA_STOP);
    }

    /**
     * Unsubscribes and hides the video but leaves the status at START; stopShare and
     * onPictureTaken set the next status themselves.
     */
    protected int stopShareCamera() {
        if (shareCameraStatus != ShareCameraStatus.Share_CAMERA_START) {
            return 1;
        }
        if (myShareCameraVideoView == null) {
            return 2;
        }
        SDKVideoRender sdkVideoRender = (SDKVideoRender) myShareCameraVideoView.getVideoView().getTag(SDKVideoRender.KEY_TAG);
        if (sdkVideoRender == null) {
            return 2;
        }
        if (sdkVideoRender.unSubscribeVideo()) {
            myShareCameraVideoView.hideVideoView();
            return 0;
        } else {
            return 2;
        }
    }

    protected boolean isInCameraSharing() {
        return shareCameraStatus != ShareCameraStatus.Share_CAMERA_STOP;
    }

    /**
     * Pairs with switchCamera: it drops the live subscription only during a live share, and its
     * result is ignored.
     */
    protected void beforeSwitchCamera() {

        if (shareCameraStatus == ShareCameraStatus.Share_CAMERA_START) {
            if (myShareCameraVideoView != null) {
                SDKVideoRender sdkVideoRender = (SDKVideoRender) myShareCameraVideoView.getVideoView().getTag(SDKVideoRender.KEY_TAG);
                if (sdkVideoRender == null) {
                    return;
                }
                sdkVideoRender.unSubscribeVideo();
            }
        }
    }

    /**
     * Re-applies the live capture object and subscribes to the new device id; a null device or a
     * status other than START does nothing.
     */
    protected void switchCamera(ZoomVideoSDKCameraDevice cameraDevice) {
        if (cameraDevice == null) {
            return;
        }

        if (shareCameraStatus == ShareCameraStatus.Share_CAMERA_START) {
            if (myShareCameraVideoView != null) {
                ShareSessionMgr.getInstance().setCaptureObject(false, true);
                SDKVideoRender sdkVideoRender = (SDKVideoRender) myShareCameraVideoView.getVideoView().getTag(SDKVideoRender.KEY_TAG);
                if (sdkVideoRender == null) {
                    return;
                }
                sdkVideoRender.subscribeMyShareCamera(2, cameraDevice.getDeviceId());
            }
        }
    }

    /**
     * Returns the source unchanged when there is no rotation and the factor is at most 1.3, so the
     * result is never scaled up. Otherwise it rotates and then shrinks each side by 1/scaleFactor,
     * for example to half for factor 2. On success the source is recycled, so callers must use
     * only the returned bitmap; it returns null if the source was already recycled or creation
     * throws.
     */
    private Bitmap getBitmap(Bitmap source, int rotation, float scaleFactor) {
        if (rotation == 0 && scaleFactor - 1 <= 0.3f) {
            return source;
        }
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (scaleFactor - 1 > 0.3f) {
            matrix.postScale(1 / scaleFactor, 1 / scaleFactor);
        }
        try {
            if (source.isRecycled()) {
                return null;
            }
            Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            source.recycle();
            return result;
        } catch (Exception e) {
            ZMLog.e(TAG, "[getBitmap] error:" + e);
            return null;
        }
    }

    // Square base size for the shared bitmap, derived from the screen and preview sizes
    private Point getBasePoint(int width, int height) {
        int BASE_MULTIPLE = 2;
        int SCREEN_MULTIPLE = 5;
        SDKApplication application = SDKApplication.getInstance();
        // Zero preview dimensions or no application fall back to a fixed 1920x1080 that is not
        // square.
        if (width == 0 || height == 0 || application == null) {
            return new Point(1920, 1080);
        }
        Point point = ZmUIUtils.getDisplayInfo(application);
        if (point != null) {
            ZMLog.d(TAG, "getBasePoint  screenPoint screenWidth=%d screenHeight=%d", point.x, point.y);
        }
        // Without usable screen info, each preview side is doubled.
        if (point == null || point.x == 0 || point.y == 0) {
            return new Point(width * BASE_MULTIPLE, height * BASE_MULTIPLE);
        } else {
            // Screen 1080x2400 (2,592,000 pixels) with preview 1280x720 (921,600) gives 2.81, so
            // the result is 5*2400/2 = 6000 square. A 640x480 preview gives 8.44, so the result is
            // 2400 square. A preview larger than the screen gives twice its width, on both sides.
            float squareDiff = (point.x * point.y * 1.0f) / (height * width);
            if (squareDiff < 1) {
                return new Point(BASE_MULTIPLE * width, BASE_MULTIPLE * width);
            } else if (squareDiff >= 1 && squareDiff < 4) {
                int theMaxWH = Math.max(point.x, point.y);
                return new Point(SCREEN_MULTIPLE * theMaxWH / BASE_MULTIPLE, SCREEN_MULTIPLE * theMaxWH / BASE_MULTIPLE);
            } else {

                return new Point(Math.max(point.x, point.y), Math.max(point.x, point.y));
            }
        }
    }

    private Bitmap convertBitmapToShare(Bitmap bitmap, int width, int height) {
        float memFactor = 1.3f;
        // Rotation follows the current rotate-my-video action, so the still image matches how the
        // local video is turned.
        int rotation = convertMcVideoActionToRotation(JNIMappingHelper.getRotateMyVideoAction());
        // 计算实际内存使用不能超过MEM_BITMAP_THRESHOLD
        Point point = getBasePoint(width, height);
        // With a 6000 square base (36,000,000) the memory cap of about 9.93 million wins. A
        // 6000x4500 picture (27,000,000) then gives a factor of sqrt(2.72) ≈ 1.65 and is shrunk to
        // about 3638x2729. A 1920x1080 picture gives 0.46 and is kept as is.
        int shareBitmapSquare = (int) Math.min(point.x * point.y, Math.pow(MEM_BITMAP_THRESHOLD, 2) / Math.pow(memFactor, 2));
        float scaleFactor = (float) Math.sqrt(bitmap.getWidth() * bitmap.getHeight() * 1.0f / shareBitmapSquare);
        return getBitmap(bitmap, rotation, scaleFactor);
    }

    /**
     * Maps actions 0 to 3 to 0, 90, 180 and 270 degrees; any other value gives 0.
     */
    public int convertMcVideoActionToRotation(int rotateAction) {
        int rotate = 0;
        switch (rotateAction) {
            case 0:
                break;
            case 1:
                rotate = 90;
                break;
            case 2:
                rotate = 180;
                break;
            case 3:
                rotate = 270;
                break;
        }

        return rotate;
    }

}
