/*
 * Runs one deferred action picked by the first constructor argument, with the other two arguments
 * cast to whatever that branch needs. Code 0 slides a HomePlanChooseDialog card up into view,
 * codes 1 and 2 pass an AdMetaInfo to ad library helpers, and any other code schedules a Runnable
 * on a Handler.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.V8_2;
import com.inmobi.media.o6_2;

import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog;

public final class AnimationDispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public AnimationDispatchRunnable(int enterDelayMs, Object result, Object header) {
        this.type = enterDelayMs;
        this.target = result;
        this.argument = header;
    }

    @Override
    public final void run() {
        switch (this.type)
        {
            case 0:
                HomePlanChooseDialog dialog = (HomePlanChooseDialog) this.target;
                // Nothing runs unless the binding and its root exist; binding is checked again
                // before each later step because it is read from the dialog each time.
                if ((dialog.binding != null ? dialog.binding.root : null) != null) {
                    // The card is placed at a y equal to its own measured height, e.g. a 600 px
                    // card starts at y 600, and animating translationY to 0 then returns it to its
                    // laid-out position.
                    int h = dialog.binding != null ? dialog.binding.cardView.getMeasuredHeight() : 0;
                    if (dialog.binding != null) {
                        dialog.binding.cardView.setY((float) h);
                    }
                    if (dialog.binding != null) {
                        dialog.binding.cardView.setVisibility(View.VISIBLE);
                    }
                    if (dialog.binding != null) {
                        ViewPropertyAnimator animate = dialog.binding.cardView.animate();
                        if (animate != null) {
                            ViewPropertyAnimator interpolator = animate
                                .setInterpolator((PathInterpolator) this.argument);
                            if (interpolator != null) {
                                ViewPropertyAnimator translationY = interpolator.translationY(0.0f);
                                if (translationY != null) {
                                    // The slide lasts 300 ms, uses the interpolator passed as the
                                    // argument, and reports its end events to a
                                    // DismissAnimEndListener for the same dialog.
                                    ViewPropertyAnimator duration = translationY.setDuration(300L);
                                    if (duration != null) {
                                        ViewPropertyAnimator listener = duration.setListener(
                                            new DismissAnimEndListener(dialog));
                                        if (listener != null) {
                                            listener.start();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                V8_2.C((V8_2) this.target, (AdMetaInfo) this.argument);
                break;
            case 2:
                o6_2.y((o6_2) this.target, (AdMetaInfo) this.argument);
                break;
            default:
                ((Handler) this.target).postDelayed((Runnable) this.argument, 2000L);
                break;
        }
    }
}
