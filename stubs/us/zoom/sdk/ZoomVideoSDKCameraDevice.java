// Stand-in for the video SDK's camera device.
package us.zoom.sdk;

public class ZoomVideoSDKCameraDevice {
    private final String deviceId;
    private final boolean selectedDevice;

    public ZoomVideoSDKCameraDevice(String deviceId, boolean selectedDevice) {
        this.deviceId = deviceId;
        this.selectedDevice = selectedDevice;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isSelectedDevice() {
        return selectedDevice;
    }
}
