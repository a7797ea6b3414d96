// Stands in for PictureSelector v2 (io.github.lucksiege:pictureselector), which is not served.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A view-less child fragment of the caller: it starts the system picker for a result and hands the
 * result to the listener, then removes itself. After a recreation it has no listener and only
 * removes itself.
 */
public class PictureSelectorFragment extends Fragment {

    private static final int CHOOSE_REQUEST = 188;

    private PictureSelectionModel model;
    private OnResultCallbackListener<LocalMedia> listener;

    static void start(Fragment host, PictureSelectionModel model, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectorFragment fragment = new PictureSelectorFragment();
        fragment.model = model;
        fragment.listener = listener;
        host.getChildFragmentManager().beginTransaction().add(fragment, "picture_selector").commitNow();
        fragment.startActivityForResult(model.buildIntent(), CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CHOOSE_REQUEST) {
            return;
        }
        List<LocalMedia> result = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null && model != null) {
            result = model.readResult(requireContext(), data);
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (listener == null) {
            return;
        }
        if (result.isEmpty()) {
            listener.onCancel();
        } else {
            listener.onResult(result);
        }
    }
}
