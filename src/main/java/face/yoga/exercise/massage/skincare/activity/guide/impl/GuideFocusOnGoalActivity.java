/*
 * Guide page with two Lottie animations. initViews passes both to LayoutUtils.flipViewForRtl,
 * posts a UI task on a lazily created main handler 200 ms later, and attaches an animator listener
 * to the second animation. onDestroy empties that handler's queue and stops and clears both
 * animations.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl;

import app.tasks2.UiTaskRunnable;

import app.ui4.MainHandlerProvider;
import app.ui4.GoalAnimatorListener;

import app.core.LayoutUtils;

import android.os.Handler;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import app.locale.LanguageManager;

import app.ui.exercise.GuideBaseActivity;
import app.strings.NetUtils;

public final class GuideFocusOnGoalActivity extends GuideBaseActivity {
    public static final int DEFAULT_STATE;
    public LottieAnimationView animation;
    public LottieAnimationView leftAnimation;
    /**
     * Created on the first getValue call; initViews and onDestroy share the same instance.
     */
    public final kotlin.Lazy<Handler> handler = kotlin.LazyKt.lazy(new MainHandlerProvider());
    static {
        DEFAULT_STATE = 0;
        NetUtils.decodeString("","");
    }
    @Override
    public final int getContentLayoutId() {
        return 2131558766;
    }

    @Override
    public final void initViews() {
        super.initViews();
        leftAnimation = (LottieAnimationView) this.findViewById(2131363218);
        animation = (LottieAnimationView) this.findViewById(2131363219);
        kotlin.Lazy languageState = LanguageManager.languageState;
        LayoutUtils.flipViewForRtl(leftAnimation);
        LayoutUtils.flipViewForRtl(animation);
        Handler mainHandler = handler.getValue();
        UiTaskRunnable task = new UiTaskRunnable(this, 3);
        // The task runs on the main thread 200 milliseconds after initViews unless onDestroy
        // removes it first.
        mainHandler.postDelayed(task, 200L);
        if (animation != null) {
            // Only this animation gets the listener; the left one has none.
            animation.addAnimatorListener(new GoalAnimatorListener(this));
        }

    }

    @Override
    public final void onPageHidden() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // getValue creates the handler here if none exists yet. A null token removes all pending
        // work, including the delayed task if it has not run.
        handler.getValue().removeCallbacksAndMessages((Object)null);

        LottieAnimationView animationView = animation;
        if (animationView != null) {
            // cancelAnimation stops Lottie playback, then clearAnimation clears any View animation
            // on the same view.
            animationView.cancelAnimation();
        }

        View animationAsView = animation;
        if (animationAsView != null) {
            animationAsView.clearAnimation();
        }

        // The left animation goes through the same two-step stop.
        animationView = leftAnimation;
        if (animationView != null) {
            animationView.cancelAnimation();
        }

        animationAsView = leftAnimation;
        if (animationAsView != null) {
            animationAsView.clearAnimation();
        }
    }
}
