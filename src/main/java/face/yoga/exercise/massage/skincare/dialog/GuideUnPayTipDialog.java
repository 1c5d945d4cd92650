package face.yoga.exercise.massage.skincare.dialog;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.avo.module.WorkoutData;

import app.config.UserConfig;
import app.core.CountDownManager;
import app.core.LayoutUtils;
import app.locale.LanguageManager;
import app.log2.SettingsPrefs;
import app.model2.TrainingCard;
import app.strings.NetUtils;
import app.ui8.GuideUnPayTipLambda.GuideUnPayTipCallback;
import app.format.StringFormatter;
import app.text.TextFormatter;
import holders.GuideUnPayItemHolder;
import holders.GuideUnPayTipHolder;
import face.yoga.exercise.massage.skincare.views.IapGuideUnpayCountDownView;
import app.context.AppContextHolder;
import app.core.EventLogger;

import java.util.ArrayList;

/**
 * Shows a list of training cards with a callback that reaches a fragment able to open the plan
 * chooser. onStart configures the window with a 0.9 dim, and applyWindowLayout picks size,
 * background and dim by Android version. dismiss tears down the countdown view, writes a
 * preference, may open the plan chooser, logs an event and only then closes. bindItem fills one
 * card holder from a TrainingCard.
 */
public final class GuideUnPayTipDialog extends LifecycleDialog {

    public final ArrayList items;
    public final GuideUnPayTipCallback callback2;
    /**
     * Supplies both the content view and the countdown view; while it is null, getContentView
     * returns null and dismiss skips the countdown teardown.
     */
    public GuideUnPayTipHolder cardHolder;
    public databinding.DialogGuideUnpayTipBinding dialogGuideUnpayTipBinding;

    public GuideUnPayTipDialog(
            FragmentActivity activity, ArrayList arrayList, GuideUnPayTipCallback callback2) {
        super(activity, 2132082988);
        NetUtils.decodeString("", "");
        NetUtils.decodeString("", "");
        this.items = arrayList;
        this.callback2 = callback2;
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleDialog.configureWindow(this, false, 0.9F, 1);
    }

    @Override
    public final void applyWindowLayout(float dimAmount, boolean isToolbar) {
        Window window = getWindow();
        if (window != null) {
            // The window is stretched to match parent in both directions only when isToolbar is
            // true; otherwise its size is left as it was.
            if (isToolbar) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }

            // On exactly API level 34, a different background is used and dim is forced to 0
            // whatever is passed. Elsewhere, -1 means leave the current dim: 0.9 is applied, -1 is
            // not.
            if (Build.VERSION.SDK_INT == 34) {
                window.setBackgroundDrawableResource(2131099881);
                window.setDimAmount(0f);
            } else {
                window.setBackgroundDrawableResource(2131100798);
                if (dimAmount != -1f) {
                    window.setDimAmount(dimAmount);
                }
            }
        }
    }

    @Override
    public final View getContentView() {
        GuideUnPayTipHolder guideUnPayTipHolder = this.cardHolder;
        return guideUnPayTipHolder != null ? guideUnPayTipHolder.contentView : null;
    }

    @Override
    public final void dismiss() {
        GuideUnPayTipHolder guideUnPayTipHolder = this.cardHolder;
        if (guideUnPayTipHolder != null) {
            IapGuideUnpayCountDownView countDownView = guideUnPayTipHolder.countDownView;
            // Removed from CountDownManager's observers, and its text view references nulled, so
            // later ticks no longer reach this view.
            CountDownManager.removeObserver(countDownView);
            countDownView.dayText = null;
            countDownView.hourText = null;
            countDownView.minuteText = null;
            countDownView.secondText = null;
            countDownView.dayLabel = null;
            countDownView.hourLabel = null;
        }

        GuideUnPayTipCallback guideUnPayTipCallback = this.callback2;
        if (guideUnPayTipCallback != null) {
            Context context = AppContextHolder.getContext();
            String key = NetUtils.decodeString("", "");
            // A first flag is written true, then a second flag is read with false as the default
            // when unset.
            SettingsPrefs.putBooleanAndNotify(context, key, true);

            Context ctx2 = AppContextHolder.getContext();
            String key2 = NetUtils.decodeString("", "");
            boolean wasAlreadyShown =
                    SettingsPrefs.getBooleanPref(ctx2, key2, false);

            kotlin.Lazy lazy = UserConfig.instance;
            boolean isValid =
                    UserConfig.getInstance().isValid();

            // The plan chooser opens only when the user config is valid and the second flag is
            // still false. Valid with false opens it; valid with true, or invalid, does not.
            if (isValid && !wasAlreadyShown) {
                guideUnPayTipCallback.getFragment().showPlanChooseDialog(true);
            }
        }

        Context ctx5 = AppContextHolder.getContext();
        String eventId = NetUtils.decodeString("", "");
        EventLogger.logEvent(ctx5, eventId, "");

        // The base dismiss runs last, after the teardown, preference work and event log.
        super.dismiss();
    }

    public final void bindItem(GuideUnPayItemHolder holder, TrainingCard item) {
        // A null card leaves the holder untouched.
        if (item == null) {
            return;
        }

        kotlin.Lazy languageLazy = LanguageManager.lazyInstance;

        ImageView iconView = holder.iconView;
        // The icon is mirrored for right-to-left layouts before any image is set on it.
        LayoutUtils.flipViewForRtl(iconView);

        String dayText = item.daysLeft;
        holder.daysLeftView.setText(dayText);

        String title = getContext().getString(2132017188);
        // Every case-sensitive occurrence of the formatted fragment is removed from the title,
        // since the flag is false, and the result is trimmed.
        String formattedTitle =
                kotlin.text.StringsKt.trim(
                                kotlin.text.StringsKt.replace(
                                        title,
                                        StringFormatter.format("", "", title, "", ""),
                                        "", false))
                        .toString();
        holder.hintView.setText(formattedTitle);

        WorkoutData dataSource = item.workoutData;

        TextView tvName = holder.nameView;
        TextView levelView = holder.levelView;
        ProgressBar progressBar = holder.progressBar;

        int cardType = item.level;

        // Level 0 and every other level differ only in the icon resource; progress, level label
        // and name are set the same way. A null name from getName leaves the name view with null
        // text instead of calling TextFormatter.
        if (cardType == 0) {
            progressBar.setProgress(item.progress);
            String week = NetUtils.decodeString("", "");
            levelView.setText(week);

            String nameStr = dataSource.getName();
            tvName.setText(nameStr != null ? TextFormatter.format(nameStr) : null);
            iconView.setImageResource(2131231597);
        } else {
            progressBar.setProgress(item.progress);
            String week2 = NetUtils.decodeString("", "");
            levelView.setText(week2);

            String nameStr2 = dataSource.getName();
            tvName.setText(nameStr2 != null ? TextFormatter.format(nameStr2) : null);
            iconView.setImageResource(2131231969);
        }
    }
}
