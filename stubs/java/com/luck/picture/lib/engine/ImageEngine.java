// Stands in for PictureSelector v2 (io.github.lucksiege:pictureselector), which is not served.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * How the picker's screens load images; the app supplies it.
 */
public interface ImageEngine {

    void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    /**
     * A tall image goes to longImageView, any other to imageView.
     */
    void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                   SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback);

    void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);

    void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView);
}
