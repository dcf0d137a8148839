// Stand-in for the video SDK's string helpers.
package us.zoom.libtools.utils;

public class ZmStringUtils {
    public static boolean isEmptyOrNull(String s) {
        return s == null || s.isEmpty();
    }
}
