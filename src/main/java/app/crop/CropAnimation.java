/*
 * View animation that moves a crop screen from a start state to an end state over 300 ms. Each
 * frame computes the crop window rect, the 8 image-corner coordinates and the 9 image-matrix
 * values from their start and end fields with EasingCurves.interpolate. It then pushes the results
 * into the CropOverlayView and ImageView. Callers must fill the start and end fields before
 * starting. The temp fields are reused every frame, so nothing is allocated per frame.
 */
package app.crop;

import app.ui3.EasingCurves;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import face.yoga.exercise.massage.skincare.cropper.CropOverlayView;

public final class CropAnimation extends Animation implements Animation.AnimationListener {
    public final ImageView imageView;
    public final CropOverlayView overlay;
    public final float[] startPoints = new float[8];
    public final float[] endPoints = new float[8];
    public final RectF startRect = new RectF();
    public final RectF endRect = new RectF();
    public final float[] startMatrix = new float[9];
    public final float[] endMatrix = new float[9];
    public final RectF tempRect = new RectF();
    public final float[] tempPoints = new float[8];
    public final float[] tempMatrix = new float[9];

    public CropAnimation(ImageView imageView, CropOverlayView overlay) {
        this.imageView = imageView;
        this.overlay = overlay;
        // FillAfter keeps the final frame applied, and the accelerate-decelerate interpolator
        // means applyTransformation receives an already eased progress.
        this.setDuration(300L);
        this.setFillAfter(true);
        this.setInterpolator(new AccelerateDecelerateInterpolator());
        this.setAnimationListener(this);
    }

    @Override
    public final void applyTransformation(float progress, Transformation transformation) {

        // ---- RECT INTERPOLATION ----
        tempRect.left = EasingCurves.interpolate(endRect.left, startRect.left, progress, startRect.left);
        tempRect.top = EasingCurves.interpolate(endRect.top, startRect.top, progress, startRect.top);
        tempRect.right = EasingCurves.interpolate(endRect.right, startRect.right, progress, startRect.right);
        tempRect.bottom = EasingCurves.interpolate(endRect.bottom, startRect.bottom, progress, startRect.bottom);

        // The crop window is updated before the image bounds and matrix, all within the same
        // frame.
        overlay.setCropWindowRect(tempRect);

        // ---- POINT INTERPOLATION ----
        for (int i = 0; i < tempPoints.length; i++) {
            float end = endPoints[i];
            float start = startPoints[i];
            tempPoints[i] = EasingCurves.interpolate(end, start, progress, start);
        }

        // The current view width and height are passed on each frame, so a resize during the
        // animation is picked up.
        overlay.setImageBounds(tempPoints, imageView.getWidth(), imageView.getHeight());

        // ---- MATRIX INTERPOLATION ----
        for (int i = 0; i < tempMatrix.length; i++) {
            float start = startMatrix[i];
            tempMatrix[i] = EasingCurves.interpolate(endMatrix[i], start, progress, start);
        }

        // The image view's matrix is overwritten with the blended values and set back on the view.
        Matrix imgMatrix = imageView.getImageMatrix();
        imgMatrix.setValues(tempMatrix);
        imageView.setImageMatrix(imgMatrix);

        imageView.invalidate();
        overlay.invalidate();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the animation when it ends removes it from the image view.
        imageView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
