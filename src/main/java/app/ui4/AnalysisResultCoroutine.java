/*
 * Runs the analysis animation as a suspend state machine on a GuideAnalysisAnimActivity. It shows
 * animationImage and waits 50 ms, fades and slides animationText in over 400 ms and waits for that
 * animation to end, then waits 1550 ms more and calls onAnimationDone(false). With both views
 * present, the whole sequence takes about 50 + 400 + 1550 = 2000 ms.
 */
package app.ui4;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import app.ads2.AdUtils;
import app.lang.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.DelayKt;
import kotlin.jvm.functions.Function2;
import app.strings.NetUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAnalysisAnimActivity;

@DebugMetadata(c = "face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAnalysisAnimActivity$startAnim$1$result$1", f = "GuideAnalysisAnimActivity.kt", l = {62, 67, 70}, m = "invokeSuspend")
public final class AnalysisResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final GuideAnalysisAnimActivity activity;
    // Resume point: 1 after the first delay, 2 after the text animation and 3 after the last
    // delay; any other value makes invokeSuspend throw.
    public int state;

    public AnalysisResultCoroutine(GuideAnalysisAnimActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        GuideAnalysisAnimActivity host = this.activity;
        String text;

        // Breaking out of this block skips to the final finishing check; state 3 jumps here
        // directly once its delay has completed.
        delayed:
        {
            // Breaking out of this block skips to the 1550 ms delay; state 2 jumps here once the
            // text animation has resumed the coroutine.
            textShown:
            {
                switch (label) {
                    case 0:
                        Intrinsics.throwOnFailure(result);
                        View image = host.animationImage;
                        if (image != null) {
                            image.setVisibility(View.VISIBLE);
                        }

                        this.state = 1;
                        if (DelayKt.delay(50L, this) == suspended) {
                            return suspended;
                        }
                        break;
                    case 1:
                        Intrinsics.throwOnFailure(result);
                        break;
                    case 2:
                        Intrinsics.throwOnFailure(result);
                        text = (String) result;
                        break textShown;
                    case 3:
                        Intrinsics.throwOnFailure(result);
                        break delayed;
                    default:
                        throw new IllegalStateException(NetUtils.decodeString("", ""));
                }

                // The activity may have closed during the 50 ms delay, so the text animation is
                // not started on a finishing or destroyed screen.
                if (host.isFinishing() || host.isDestroyed()) {
                    return Unit.INSTANCE;
                }

                View textView = host.animationText;
                // With no text view, the animation step is skipped and control goes straight to
                // the 1550 ms delay.
                if (textView != null) {
                    this.state = 2;
                    SafeContinuation continuation = new SafeContinuation(AdUtils.interceptContinuation(this));

                    // Fade the text in while sliding it up; resumes when the animation ends
                    textView.clearAnimation();
                    textView.setVisibility(View.VISIBLE);
                    AlphaAnimation fade = new AlphaAnimation(0.0F, 1.0F);
                    // Y runs from 400 to 0, so the text starts 400 pixels below its final position
                    // and slides up into place.
                    TranslateAnimation slide = new TranslateAnimation(0.0F, 0.0F, 400.0F, 0.0F);
                    AnimationSet set = new AnimationSet(host, null);
                    set.addAnimation(fade);
                    set.addAnimation(slide);
                    set.setDuration(400L);
                    set.setAnimationListener(new AnimationEndListener(continuation));
                    textView.startAnimation(set);
                    // getOrThrow returns COROUTINE_SUSPENDED unless AnimationEndListener has
                    // already resumed the continuation, in which case it returns that value at
                    // once.
                    result = continuation.getOrThrow();
                    if (result == suspended) {
                        return suspended;
                    }

                    text = (String) result;
                }
            }

            this.state = 3;
            if (DelayKt.delay(1550L, this) == suspended) {
                return suspended;
            }
        }

        // Checked again because the activity can finish during the 1550 ms wait; onAnimationDone
        // is called only on a live screen.
        if (!host.isFinishing() && !host.isDestroyed()) {
            host.onAnimationDone(false);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return (new AnalysisResultCoroutine(this.activity, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AnalysisResultCoroutine) (this.create(scope, (Continuation) completion))).invokeSuspend(Unit.INSTANCE);
    }
}
