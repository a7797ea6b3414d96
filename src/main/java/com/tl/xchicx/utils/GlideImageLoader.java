/*
 * Adapts Glide to the picture selector's image-engine interface, so its screens load GIFs, grid
 * thumbnails, folder covers and full previews through one lazily created shared instance. Plain
 * loads pass the URL straight into the ImageView. The preview overload loads a bitmap and tells
 * the caller when loading starts and ends. It then routes the result either to a zoomable
 * long-image view or to the ordinary ImageView, depending on the bitmap's proportions.
 */
package com.tl.xchicx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.listener.OnImageCompleteCallback;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.Glide;

public class GlideImageLoader implements com.luck.picture.lib.engine.ImageEngine {

    /**
     * Created on the first call to getInstance and reused afterwards; the private constructor
     * stops other classes from creating one.
     */
    private static GlideImageLoader instance = null;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                // This second check inside the class lock stops a thread that waited on the lock
                // from replacing an instance another thread has just created.
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asGif decodes the URL as an animated GIF, so the view plays it instead of showing a
        // single still frame.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        // Same chain as loadImage.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView, final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // Decodes to a Bitmap rather than a Drawable because its width and height are needed to
        // choose a view, and the long-image view takes a bitmap source.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Keeps the target's own failure handling, then hides the loading
                        // indicator that onLoadStarted showed.
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // Does not call super, so the target never sets the image itself; this
                        // method decides which of the two views receives it. The indicator is
                        // hidden first, even when the bitmap is null.
                        if (callback != null) {
                            callback.onHideLoading();
                        }

                        if (resource != null) {
                            boolean isLongImage = MediaUtils.
                                    isLongImg(resource.getWidth(), resource.getHeight());
                            // Exactly one of the two views is left visible, so an earlier long
                            // image does not stay showing behind a normal one, or the reverse.
                            longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);

                            // 加载长图处理
                            if (isLongImage) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(com.luck.picture.lib.widget.longimage.ImageSource.bitmap(resource),
                                        new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        // Shows the loading indicator that a finished or failed load hides.
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }
                });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource replaces the target's default of setting the
                        // plain bitmap, so the view gets a rounded drawable instead.
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The radius is in pixels, so the rounding looks smaller on denser
                        // screens.
                        roundedBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }
}
