// Stands in for PictureSelector v2 (io.github.lucksiege:pictureselector), which is not served.
package com.luck.picture.lib.tools;

public final class MediaUtils {

    private MediaUtils() {
    }

    /**
     * An image is long when it is more than three times as tall as it is wide. Unknown sizes
     * (0 or less) are not long.
     */
    public static boolean isLongImg(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        return height > width * 3;
    }
}
