// Stands in for PictureSelector v2 (io.github.lucksiege:pictureselector), which is not served.
// It shows one in-memory bitmap with pan, pinch and double-tap zoom; it does not tile large
// images from disk as the library's view does.
package com.luck.picture.lib.widget.longimage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class SubsamplingScaleImageView extends View {

    /** The whole image fits inside the view. */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    /** The image covers the view; a tall image fills the width. */
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    private static final float MAX_SCALE = 2F;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    /** Applied once the view has a size. */
    private ImageViewState pendingState;
    /** 0 until the image is placed. */
    private float scale;
    /** View position of the image's top-left corner. */
    private float translateX;
    private float translateY;
    private boolean zoomEnabled = true;
    private int doubleTapZoomDuration = 500;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private float doubleTapZoomScale = 1F;
    /** Set when the current gesture scaled, so its double tap does not zoom as well. */
    private boolean scaledInGesture;
    private ValueAnimator zoomAnimator;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                translateX -= distanceX;
                translateY -= distanceY;
                fitToBounds();
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (e.getActionMasked() != MotionEvent.ACTION_UP || scaledInGesture || !zoomEnabled) {
                    return false;
                }
                doubleTapZoom(e.getX(), e.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomEnabled) {
                    return false;
                }
                scaledInGesture = true;
                zoomAround(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Double tap and drag zooms. */
    public final void setQuickScaleEnabled(boolean quickScaleEnabled) {
        scaleDetector.setQuickScaleEnabled(quickScaleEnabled);
    }

    /** Pinch, quick scale and double tap zoom only while this is on. */
    public final void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /** Milliseconds the double-tap zoom animates. */
    public final void setDoubleTapZoomDuration(int durationMs) {
        this.doubleTapZoomDuration = durationMs;
    }

    /** SCALE_TYPE_CENTER_INSIDE or SCALE_TYPE_CENTER_CROP: the smallest scale zooming out reaches. */
    public final void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
        if (bitmap != null && scale > 0) {
            zoomAround(scale, getWidth() / 2F, getHeight() / 2F);
        }
    }

    /**
     * A double tap zooms to the scale at which the image shows at this density, capped at the
     * maximum scale.
     */
    public final void setDoubleTapZoomDpi(int dpi) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float averageDpi = (metrics.xdpi + metrics.ydpi) / 2;
        this.doubleTapZoomScale = averageDpi / dpi;
    }

    /**
     * Shows the image placed as state says; its scale is kept within the minimum and maximum
     * scale and the image within the view. A null state shows the whole image centred.
     */
    public final void setImage(ImageSource imageSource, ImageViewState state) {
        Bitmap source = imageSource.getBitmap();
        if (state != null && state.getOrientation() % 360 != 0) {
            Matrix rotation = new Matrix();
            rotation.postRotate(state.getOrientation());
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), rotation, true);
        }
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        bitmap = source;
        pendingState = state;
        scale = 0;
        if (getWidth() > 0 && getHeight() > 0) {
            applyState();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        if (scale == 0) {
            applyState();
        } else {
            zoomAround(scale, w / 2F, h / 2F);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || scale == 0) {
            return;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || scale == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scaledInGesture = false;
            if (zoomAnimator != null) {
                zoomAnimator.cancel();
            }
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void applyState() {
        float centerX = bitmap.getWidth() / 2F;
        float centerY = bitmap.getHeight() / 2F;
        scale = minScale();
        if (pendingState != null) {
            scale = clampScale(pendingState.getScale());
            centerX = pendingState.getCenter().x;
            centerY = pendingState.getCenter().y;
            pendingState = null;
        }
        translateX = getWidth() / 2F - centerX * scale;
        translateY = getHeight() / 2F - centerY * scale;
        fitToBounds();
    }

    private float minScale() {
        float scaleX = getWidth() / (float) bitmap.getWidth();
        float scaleY = getHeight() / (float) bitmap.getHeight();
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
    }

    private float clampScale(float target) {
        float min = minScale();
        return Math.min(Math.max(target, min), Math.max(MAX_SCALE, min));
    }

    /** Sets the scale keeping the image point under (focusX, focusY) in place. */
    private void zoomAround(float target, float focusX, float focusY) {
        float sourceX = (focusX - translateX) / scale;
        float sourceY = (focusY - translateY) / scale;
        scale = clampScale(target);
        translateX = focusX - sourceX * scale;
        translateY = focusY - sourceY * scale;
        fitToBounds();
        invalidate();
    }

    private void doubleTapZoom(final float focusX, final float focusY) {
        float target = Math.min(Math.max(MAX_SCALE, minScale()), doubleTapZoomScale);
        boolean zoomIn = scale <= target * 0.9F || scale == minScale();
        zoomAnimator = ValueAnimator.ofFloat(scale, zoomIn ? target : minScale());
        zoomAnimator.setDuration(doubleTapZoomDuration);
        zoomAnimator.addUpdateListener(animation -> zoomAround((float) animation.getAnimatedValue(), focusX, focusY));
        zoomAnimator.start();
    }

    /** Centres a side smaller than the view, and keeps a larger one covering the view. */
    private void fitToBounds() {
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        translateX = width <= getWidth() ? (getWidth() - width) / 2 : Math.min(0, Math.max(translateX, getWidth() - width));
        translateY = height <= getHeight() ? (getHeight() - height) / 2 : Math.min(0, Math.max(translateY, getHeight() - height));
    }
}
