/*
 * Shows a dialog for choosing between two home training plans. It stores the plan list, a position
 * and an animated flag given at construction. The animated flag sets the window dim value and
 * decides whether tab switches are logged. It also chooses which entrance runnable is posted once
 * insets arrive, and whether dismiss closes at once or posts to the root view. A main-thread
 * Handler is cleared on dismiss and on detach, and the binding is null-checked throughout because
 * it may not be assigned yet.
 */
package face.yoga.exercise.massage.skincare.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.MultiTaskRunnable2;
import app.core.LayoutUtils;
import app.dialog.AnimationDispatchRunnable;
import app.dialog.CardRevealTask;
import app.locale.LanguageManager;
import app.model2.TrainingCard;
import app.strings.NetUtils;

import com.google.gson.avo.module.WorkoutData;

import app.format.StringFormatter;

import app.subscription.SubscriptionChecker;

import app.text.TextFormatter;

import id.HomePlanChooseBinding;
import id.HomePlanItemBinding;

import java.util.ArrayList;

import app.context.AppContextHolder;
import app.core.EventLogger;

public final class HomePlanChooseDialog extends LifecycleDialog {
    public static final int defaultTab;
    public final boolean animated;
    public HomePlanChooseBinding binding;
    /**
     * Index of the visible tab. It starts at -1 so that the first selectTab call, even for tab 0,
     * is not skipped as a repeat.
     */
    public int currentTab;
    /**
     * Handler on the main looper. Its pending callbacks and messages are removed in dismiss and in
     * onDetachedFromWindow, so queued work cannot run after the dialog goes away.
     */
    public final Handler handler;
    public final ArrayList<TrainingCard> plans;
    public final int position;
    public final FragmentActivity activity;

    static {
        defaultTab = 0;
    }

    /**
     * Stores the arguments unchanged: i becomes position and z becomes animated. The tab starts
     * unset at -1, and the handler is bound to the main looper.
     */
    public HomePlanChooseDialog(FragmentActivity activity, ArrayList<TrainingCard> plans, int i, boolean z) {
        super(activity, 2132082988);
        String str = "";
        NetUtils.decodeString(str, str);
        NetUtils.decodeString(str, str);
        this.activity = activity;
        this.plans = plans;
        this.position = i;
        this.animated = z;
        this.currentTab = -1;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The third argument is 0.8 when animated and 0.6 otherwise; the other arguments are
        // fixed.
        LifecycleDialog.configureWindow(this, false, this.animated ? 0.8f : 0.6f, 1);
    }

    /**
     * Shows only the view for tab i: 0 shows tabFirst, 1 shows tabSecond, and any other value
     * hides both. Selecting the current tab again returns early, so nothing is logged or changed.
     * For example, starting from -1, selectTab(1) logs (when not animated), sets currentTab to 1,
     * hides tabFirst and shows tabSecond.
     */
    public final void selectTab(int i) {
        if (this.currentTab == i) {
            return;
        }
        if (!this.animated) {
            logTabEvent(i, NetUtils.decodeString("", ""));
        }
        // currentTab changes even when the binding is still null. A later call with the same index
        // then returns early and never applies the visibility.
        this.currentTab = i;
        HomePlanChooseBinding homePlanChooseBinding = this.binding;
        if (homePlanChooseBinding != null) {
            NetUtils.decodeString("", "");
            homePlanChooseBinding.tabFirst.root.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            NetUtils.decodeString("", "");
            homePlanChooseBinding.tabSecond.root.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Logs event str with a value built from a tab code and the subscription state. Tab 0 uses
     * 1290 and every other index uses 1291, followed by "_1" for subscribers and "_0" otherwise.
     * For example, tab 1 for a non-subscriber logs "1291_0".
     */
    public final void logTabEvent(int i, String str) {
        String str2;
        if (SubscriptionChecker.isSubscribed(AppContextHolder.getAppContext())) {
            str2 = "1";
        } else {
            str2 = "0";
        }
        if (i == 0) {
            long j = 1290;
            EventLogger.logEvent(getContext(), str, j + "_" + str2);
            return;
        }
        long j2 = 1291;
        EventLogger.logEvent(getContext(), str, j2 + "_" + str2);
    }

    /**
     * After the base class applies the insets, this moves the top spacer down by a dimension
     * resource plus the top inset. It then posts entrance work to the root view: CardRevealTask
     * with the inset when animated, otherwise an AnimationDispatchRunnable with a cubic curve
     * through control points (0.05, 0) and (0.16, 1).
     */
    @Override
    public final void applyInsetsPadding(View view, androidx.core.graphics.Insets insets) {
        final androidx.core.graphics.Insets insets2 = insets;
        super.applyInsetsPadding(view, insets2);
        HomePlanChooseBinding homePlanChooseBinding = this.binding;
        int i = insets2.top;
        if (homePlanChooseBinding != null) {
            NetUtils.decodeString("", "");
            View view2 = homePlanChooseBinding.topSpacer;
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            // The cast requires the spacer's parent to be a ConstraintLayout; other layout params
            // would throw ClassCastException here.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
            // For example, a 40 px dimension and a 24 px top inset give a 64 px top margin.
            marginLayoutParams.topMargin = getContext().getResources().getDimensionPixelOffset(2131165790) + i;
            view2.setLayoutParams(marginLayoutParams);
        }
        if (this.animated) {
            if (homePlanChooseBinding != null) {
                // Posting to the root runs the reveal later on the view's message queue, not
                // inside this insets callback.
                homePlanChooseBinding.root.post(new CardRevealTask(homePlanChooseBinding, this, i));
                return;
            }
            return;
        }
        PathInterpolator pathInterpolator = new PathInterpolator(0.05f, 0.0f, 0.16f, 1.0f);
        if (homePlanChooseBinding != null) {
            View root = homePlanChooseBinding.root;
            if (root != null) {
                root.post(new AnimationDispatchRunnable(0, this, pathInterpolator));
            }
        }
    }

    @Override
    public final View getContentView() {
        HomePlanChooseBinding homePlanChooseBinding = this.binding;
        if (homePlanChooseBinding != null) {
            return homePlanChooseBinding.contentView;
        }
        return null;
    }

    /**
     * Stops the animation view and clears the handler in every case. Animated dialogs then close
     * at once through the base dismiss. Other dialogs post MultiTaskRunnable2 to the root and do
     * not call super.dismiss here, so on that path the close is left to the posted runnable.
     */
    @Override
    public final void dismiss() {
        HomePlanChooseBinding homePlanChooseBinding = this.binding;
        if (homePlanChooseBinding != null) {
            homePlanChooseBinding.animationView.cancelAnimation();
        }
        this.handler.removeCallbacksAndMessages(null);
        if (this.animated) {
            super.dismiss();
            return;
        }
        HomePlanChooseBinding homePlanChooseBinding2 = this.binding;
        if (homePlanChooseBinding2 != null) {
            View root = homePlanChooseBinding2.root;
            if (root != null) {
                root.post(new MultiTaskRunnable2(this, 3));
            }
        }
    }

    /**
     * Calls the base dismiss directly. This skips the animation cancel, the handler cleanup and
     * the posted runnable of the overridden dismiss.
     */
    public final void dismissWithoutAnimation() {
        super.dismiss();
    }

    /**
     * Repeats the animation cancel and handler cleanup so they also happen when the window
     * detaches by some route other than dismiss.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HomePlanChooseBinding homePlanChooseBinding = this.binding;
        if (homePlanChooseBinding != null) {
            homePlanChooseBinding.animationView.cancelAnimation();
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills one plan card from a TrainingCard and does nothing for a null card. The title comes
     * from daysLeft, and the subtitle is the template string with the formatter output removed and
     * trimmed. The progress bar, level label and name are set the same way for every level; only
     * the cover drawable differs, one for level 0 and another for any other level.
     */
    public final void bindPlanItem(HomePlanItemBinding homePlanItemBinding, TrainingCard trainingCard) {
        if (trainingCard == null) {
            return;
        }
        kotlin.Lazy languageState = LanguageManager.languageState;
        ImageView coverImage = homePlanItemBinding.coverImage;
        LayoutUtils.flipViewForRtl(coverImage);
        homePlanItemBinding.titleView.setText(trainingCard.daysLeft);
        String string = getContext().getString(2132017188);
        String format = StringFormatter.format("", "", string, "", "");
        // replace with ignoreCase false removes every exact occurrence of format from the string,
        // and trim then drops surrounding whitespace.
        homePlanItemBinding.subtitleView.setText(kotlin.text.StringsKt.trim(kotlin.text.StringsKt.replace(string, format, "", false)).toString());
        // workoutData is used without a null check, so any card passed here must carry it.
        WorkoutData workoutData = trainingCard.workoutData;
        TextView nameView = homePlanItemBinding.nameView;
        TextView levelView = homePlanItemBinding.levelView;
        ProgressBar progressBar = homePlanItemBinding.progressBar;
        int i = trainingCard.level;
        if (i == 0) {
            progressBar.setProgress(trainingCard.progress);
            levelView.setText(NetUtils.decodeString("", ""));
            String name = workoutData.getName();
            // A null workout name sets null text, which leaves the TextView empty.
            nameView.setText(name != null ? TextFormatter.format(name) : null);
            coverImage.setImageResource(2131231597);
            return;
        }
        progressBar.setProgress(trainingCard.progress);
        levelView.setText(NetUtils.decodeString("", ""));
        String name2 = workoutData.getName();
        nameView.setText(name2 != null ? TextFormatter.format(name2) : null);
        coverImage.setImageResource(2131231969);
    }
}
