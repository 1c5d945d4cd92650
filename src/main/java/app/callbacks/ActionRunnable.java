/*
 * Performs one of several deferred UI actions, chosen by an integer type given at construction
 * together with the object the action works on. Type 0 shows an error toast, 1 launches an
 * analysis animation, 2 resizes a course page's overlays, 3 hands the target to a static method, 4
 * stops an action player, and any other value logs an event from an intro fragment. run casts the
 * stored target to the class each branch expects, so every type must be paired with a matching
 * object or a ClassCastException follows. Several branches check that their activity or fragment
 * is still alive and do nothing otherwise.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ui.widget.play.ActionPlayView;

import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAnalysisAnimActivity;

import app.strings.NetUtils;
import app.music2.ErrorToaster;
import app.ads2.AdUtils;
import app.actionui.ActionFragment;
import app.anim.IntroFragment;
import app.ui4.AnalysisAnimCoroutine;
import app.cosmetics.list.CoursePagerAdapter;
import app.audio2.AudioFileUtil;
import app.player.ActionPlayer;
import app.core.EventLogger;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 4, including a negative one, reaches the
     * default branch.
     */
    public final int type;
    /**
     * Held as Object so one class can carry any branch's target; each branch casts it.
     */
    public final Object target;

    public ActionRunnable(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Type 0: the target must be a Context, and the message is shown through
                // ErrorToaster with both trailing arguments zero.
                new ErrorToaster().show((Context) obj, NetUtils.decodeString("", ""), 0, 0);
                return;
            case 1:
                int state = GuideAnalysisAnimActivity.DEFAULT_STATE;
                GuideAnalysisAnimActivity activity = (GuideAnalysisAnimActivity) obj;
                // Type 1 only launches while the activity is neither finishing nor destroyed, so a
                // run that comes after the screen closes does nothing.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.GlobalScope.INSTANCE;
                    kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                    // GlobalScope is not bound to the activity's lifecycle, so the coroutine
                    // itself is not cancelled when the screen goes away; it runs on the main
                    // dispatcher.
                    app.coroutines.CoroutineLauncher.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), null, new AnalysisAnimCoroutine(activity, null), 2);
                    return;
                }
                return;
            case 2:
                ConstraintLayout.LayoutParams params = null;
                CoursePagerAdapter.PageHolder holder = (CoursePagerAdapter.PageHolder) obj;
                // Type 2 reads measured heights, so it is only meaningful after the overlays have
                // been laid out. A bottom height of zero makes the ratios NaN or infinite, both of
                // which fail the 0.3 test, so nothing is resized.
                int overlayHeight = holder.getCornerOverlay().getMeasuredHeight();
                int decorHeight = holder.getBottomOverlay().getMeasuredHeight();
                View decorTopView = holder.getTopOverlay();
                int topHeight = decorTopView.getMeasuredHeight();
                // Both ratios are relative to the bottom overlay: with a corner height of 60, a
                // bottom height of 200 and a top height of 40 px, decorRatio is 0.3 and topRatio
                // is 0.2.
                float decorRatio = (overlayHeight * 1.0f) / decorHeight;
                double topRatio = (topHeight * 1.0f) / decorHeight;
                // The overlays are only enlarged when the top overlay is under 30% of the bottom
                // overlay's height; otherwise the layout is left as it is.
                if (topRatio < 0.3d) {
                    View overlayView = holder.getCornerOverlay();
                    ViewGroup.LayoutParams overlayParams = overlayView.getLayoutParams();
                    if (!(overlayParams instanceof ConstraintLayout.LayoutParams)) {
                        // Params that are not ConstraintLayout params become null, so the height
                        // change below is skipped.
                        overlayParams = null;
                    }
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) overlayParams;
                    if (layoutParams != null) {
                        // Adds 20% of the bottom height to the corner overlay: in the example,
                        // (0.3 + 0.2) × 200 = 100 px.
                        layoutParams.height = (int) ((decorRatio + 0.2d) * decorHeight);
                    }
                    overlayView.setLayoutParams(layoutParams);
                    
                    ViewGroup.LayoutParams topParams = decorTopView.getLayoutParams();
                    if (topParams instanceof ConstraintLayout.LayoutParams) {
                        params = (ConstraintLayout.LayoutParams) topParams;
                    }
                    if (params != null) {
                        // Same rule for the top overlay: (0.2 + 0.2) × 200 = 80 px, and the int
                        // cast drops any fraction.
                        params.height = (int) ((topRatio + 0.2d) * decorHeight);
                    }
                    decorTopView.setLayoutParams(params);
                    return;
                }
                return;
            case 3:
                // Type 3 passes the target to a static method of its own class.
                com.inmobi.media.m6_2.c((com.inmobi.media.m6_2) obj);
                return;
            case 4:
                ActionFragment fragment = (ActionFragment) obj;
                // Type 4 stops the player only when isFragmentAlive returns false for the
                // fragment. A missing play view or player is skipped.
                if (!AudioFileUtil.isFragmentAlive(fragment, true)) {
                    ActionPlayView actionPlayView = fragment.playView;
                    if (actionPlayView != null) {
                        ActionPlayer actionPlayer = actionPlayView.getPlayer();
                        if (actionPlayer != null) {
                            actionPlayer.stop();
                        }
                    }
                    return;
                }
                return;
            default:
                int flag = IntroFragment.DEFAULT_EXERCISE_ID;
                IntroFragment introFragment = (IntroFragment) obj;
                // Default branch: nothing is logged when the fragment is detached or finishing, or
                // has no context, because the log call needs a context.
                if (introFragment.isDetachedOrFinishing() || introFragment.getContext() == null) {
                    return;
                }
                // Without an exercise id no ad name can be built, so no event is logged.
                Integer num = introFragment.exerciseId;
                if (num != null) {
                    // The logged value is an ad name built from the exercise id, the fragment's
                    // session key and its session type.
                    String adName = AdUtils.buildAdName(num, introFragment.sessionKey, introFragment.sessionType);
                    EventLogger.log(introFragment.getContext(), NetUtils.decodeString("", ""), adName);
                    return;
                }
                return;
        }
    }
}
