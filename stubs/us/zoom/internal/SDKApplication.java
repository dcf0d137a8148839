// Stand-in for the video SDK's application.
package us.zoom.internal;

import android.app.Application;

public class SDKApplication extends Application {
    private static SDKApplication instance;

    public static SDKApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
