// Stand-in for the video SDK's capturer: it holds the camera in use.
package com.zipow.nydus;

import com.zipow.nydus.camera.AbsCameraCapture;

public class VideoCapturer {
    private static final VideoCapturer instance = new VideoCapturer();
    private AbsCameraCapture camera;

    public static VideoCapturer getInstance() {
        return instance;
    }

    public AbsCameraCapture getCamera() {
        return camera;
    }

    public void setCamera(AbsCameraCapture camera) {
        this.camera = camera;
    }

    public void takePicture() {
        camera.takePicture();
    }
}
