// Stand-in for the video SDK's UI helpers.
package us.zoom.libtools.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ZmUIUtils {
    public static Point getDisplayInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
