// Stands in for PictureSelector v2 (io.github.lucksiege:pictureselector), which is not served.
// Picking goes through the system picker (ACTION_GET_CONTENT) instead of the library's own screens.
package com.luck.picture.lib;

import androidx.fragment.app.Fragment;

public final class PictureSelector {

    private final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The result comes back through this fragment, which must be added and not yet saved.
     */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(fragment, chooseMode);
    }
}
