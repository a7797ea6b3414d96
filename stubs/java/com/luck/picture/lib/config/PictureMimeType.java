// Stands in for PictureSelector v2 (io.github.lucksiege:pictureselector), which is not served.
package com.luck.picture.lib.config;

/**
 * The choose modes PictureSelector.openGallery takes. Only images are asked for.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
