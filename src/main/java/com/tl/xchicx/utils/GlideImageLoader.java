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
import com.luck.picture.lib.widget.longimage.xccx2ZdO;
import com.luck.picture.lib.xccxpOZ.xccxWKR2;
import com.luck.picture.lib.xccxvD4.xccxp9pZ;

import xccxJTK.xccxJTK.xccxzm2.xccxYoZ.xccxJXy.xccx4IYR;
import xccxJTK.xccxJTK.xccxzm2.xccxm5DX;

public class GlideImageLoader implements com.luck.picture.lib.xccx4r5.xccx3GFv {

    private static GlideImageLoader instance = null;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void xccxA7PXt(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        xccxm5DX.xccxfCuis(context).xccxd4siv().xccxGcEfU(url).xccxIMLjs(imageView);
    }

    @Override
    public void xccxZO8XB(@NonNull final Context context, @NonNull String url, @NonNull final ImageView imageView) {
        // Same chain as xccxOE7JM.
        xccxm5DX.xccxfCuis(context).xccxGcEfU(url).xccxIMLjs(imageView);
    }

    @Override
    public void xccxOE7JM(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        xccxm5DX.xccxfCuis(context).xccxGcEfU(url).xccxIMLjs(imageView);
    }

    @Override
    public void xccx2g24H(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView, final SubsamplingScaleImageView longImageView, final xccxp9pZ callback) {
        xccxm5DX.xccxfCuis(context)
                .xccxb2uAf()
                .xccxGcEfU(url)
                .xccxGChgC(new xccx4IYR<Bitmap>(imageView) {

                    @Override
                    public void xccxBCw9I(@Nullable Drawable errorDrawable) {
                        // Calls super before the optional callback, so the target's own error
                        // handling runs first.
                        super.xccxBCw9I(errorDrawable);
                        if (callback != null) {
                            callback.xccxA7PXt();
                        }
                    }

                    @Override
                    protected void xccxtMeGO(@Nullable Bitmap resource) {
                        // Fires before the null check, so the callback runs even when no bitmap
                        // arrives. A null bitmap leaves both views' visibility unchanged.
                        if (callback != null) {
                            callback.xccxo5KCG();
                        }

                        if (resource != null) {
                            // The result picks exactly one of the two views to show. longImageView
                            // has no null check, so callers must pass one whenever a bitmap may
                            // qualify.
                            boolean eqLongImg = xccxWKR2.
                                    xccxGChgC(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);

                            // 加载长图处理
                            if (eqLongImg) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                // Duration is in milliseconds.
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.xccxsxlNC(com.luck.picture.lib.widget.longimage.xccxp9pZ.xccxo5KCG(resource),
                                        new xccx2ZdO(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }

                    @Override
                    public void xccxZO8XB(@Nullable Drawable placeholder) {
                        // Reports the same callback as a successful load.
                        super.xccxZO8XB(placeholder);
                        if (callback != null) {
                            callback.xccxo5KCG();
                        }
                    }
                });
    }

    @Override
    public void xccxo5KCG(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView) {
        xccxm5DX.xccxfCuis(context)
                .xccxb2uAf()
                .xccxGcEfU(url)
                .xccxGChgC(new xccxJTK.xccxJTK.xccxzm2.xccxYoZ.xccxJXy.xccx3GFv(imageView) {
                    @Override
                    protected void xccxtMeGO(Bitmap resource) {
                        // The resource is not null-checked here.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // Rounds the corners by 8 pixels, not dp, so the rounding looks smaller on
                        // denser screens. This gives rounded corners, not a full circle.
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }
}
