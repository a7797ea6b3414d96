// Stands in for PictureSelector v2 (io.github.lucksiege:pictureselector), which is not served.
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {

    void onShowLoading();

    void onHideLoading();
}
