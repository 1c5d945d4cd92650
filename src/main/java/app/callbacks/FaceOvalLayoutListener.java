/*
 * Positions a Lottie scan animation over the face oval drawn by the scan activity's GraphicOverlay
 * once a layout pass has run. It unregisters itself on the first layout change. It stops early if
 * the activity is finishing or destroyed, or if no overlay or oval exists. Otherwise it copies the
 * oval's width, height and top into the animation's ConstraintLayout params and starts playback.
 */
package app.callbacks;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity;
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay;

public final class FaceOvalLayoutListener implements View.OnLayoutChangeListener {
    public final ScanCosmeticActivity activity;

    public FaceOvalLayoutListener(ScanCosmeticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed before any check, so the body runs on one layout pass only; an early return
        // below leaves the animation unsized and the listener still detached.
        v.removeOnLayoutChangeListener(this);

        ScanCosmeticActivity host = this.activity;

        if (host.isFinishing()) {
            return;
        }

        if (host.isDestroyed()) {
            return;
        }

        GraphicOverlay overlay = host.getOverlay();
        if (overlay == null) {
            return;
        }

        RectF oval = overlay.getFaceOvalRect();
        if (oval == null) {
            return;
        }

        // Size and position the scan animation to match the face oval
        ViewGroup.LayoutParams layoutParams = null;
        View animView = host.getLotti();
        if (animView != null) {
            layoutParams = animView.getLayoutParams();
        }
        ViewGroup.MarginLayoutParams lp = null;
        // Only ConstraintLayout params are changed; any other params type leaves lp null, and the
        // width, height and margin steps are skipped.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            lp = (ConstraintLayout.LayoutParams) layoutParams;
        }

        if (lp != null) {
            // The int cast truncates the float oval bounds toward zero, so a width of 600.8
            // becomes 600.
            lp.width = (int) oval.width();
        }
        if (lp != null) {
            lp.height = (int) oval.height();
        }
        if (lp != null) {
            // Only the oval's top is copied into the margin; its left edge is not applied.
            lp.topMargin = (int) oval.top;
        }

        View anim = host.getLotti();
        if (anim != null) {
            anim.setLayoutParams(lp);
        }

        LottieAnimationView lottie = host.getLotti();
        if (lottie != null) {
            lottie.playAnimation();
        }
    }
}
