// Stand-in for the video SDK's logger, written to android.util.Log.
package us.zoom.core.helper;

import android.util.Log;

public class ZMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
