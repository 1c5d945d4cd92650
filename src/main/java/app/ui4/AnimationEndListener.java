/*
 * Bridges an Android view animation to a coroutine. When the animation ends, it resumes the stored
 * continuation with a decoded string as its success value, which AnalysisResultCoroutine reads as
 * its label-2 result. Start and repeat events are ignored.
 */
package app.ui4;

import android.view.animation.Animation;

import kotlin.coroutines.Continuation;
import app.strings.NetUtils;

public final class AnimationEndListener implements Animation.AnimationListener {

    public final Continuation continuation;

    public AnimationEndListener(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        String result = NetUtils.decodeString("", "");
        this.continuation.resumeWith(result);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
