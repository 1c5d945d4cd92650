/*
 * Click handler with five cases chosen by an int action, each casting an Object target to the type
 * it needs. The cases are: finish the autumn-winter courses screen, first starting MainActivity
 * for course type 1122; choose between the add-diary dialog and the diary mask screen from
 * MainActivity; set skin type 1; reopen a promotion dialog from its view holder; or dismiss the
 * ingredient dialog. The diary case reads a feature check and, when FlagCache is off, a stored
 * preference to decide its path.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import app.calendar.PromotionViewHolder;
import app.core.FlagCache;
import app.core.ThrottledViewClick;
import app.log2.FeatureChecker;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.activity.AutumnWinterCoursesActivity;
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import face.yoga.exercise.massage.skincare.activity.SkinTypeActivity;
import face.yoga.exercise.massage.skincare.dialog.CosmeticIngredientV2Dialog;
import app.context.AppContextHolder;

public final class MultiActionClickListener6 extends ThrottledViewClick {
    public final int action;
    public final Object target;

    public MultiActionClickListener6(Object dialog, int action) {
        super();
        this.action = action;
        this.target = dialog;
    }

    @Override
    public final void onThrottledClick(View view) {
        switch (action) {
            case 0:
                final AutumnWinterCoursesActivity winterActivity = (AutumnWinterCoursesActivity)target;
                // MainActivity is started before finish only for course type 1122; any other type
                // just closes the screen.
                if (winterActivity.getCourseType() == 1122) {
                    MainActivity.launcher.start(winterActivity, 3, 3);
                }
                winterActivity.finish();
                return;
            case 1:
                MainActivity.MainLauncher launcher = MainActivity.launcher;
                final MainActivity mainActivity = (MainActivity)target;

                final Context context = mainActivity;
                boolean shouldShowPrompt = FeatureChecker.isFeatureEnabled(context, NetUtils.decodeString("", ""));
                final Context appContext = AppContextHolder.getContext();

                // When FlagCache is off, the stored boolean preference, which defaults to true,
                // replaces the feature-check result, so with no stored value the prompt is chosen.
                if (!FlagCache.isEnabled(appContext))
                    shouldShowPrompt = SettingsPrefs.getBooleanPref(context, NetUtils.decodeString("", ""), true);

                // resumeFlag gates both paths, so nothing happens while it is false. The
                // mask-screen path clears it and the dialog path leaves it set.
                if (shouldShowPrompt && mainActivity.resumeFlag) {
                    mainActivity.showAddDiaryDialog();
                } else if (mainActivity.resumeFlag){
                    DiaryMaskActivity.Launcher.launchWithOptions(DiaryMaskActivity.launcher, mainActivity, 0L, null, 1, 30);
                    mainActivity.resumeFlag = false;
                }
                return;
            case 2:
                final SkinTypeActivity skinActivity = (SkinTypeActivity)target;
                // selectedType is written before updateCheckStates so the redrawn checks follow
                // it.
                skinActivity.selectedType = 1;
                skinActivity.updateCheckStates();
                return;
            case 3:

                final PromotionViewHolder holder = (PromotionViewHolder)target;

                // Reopens the dialog with the holder's own type and both flags false.
                holder.showDialog(holder.type,false,false);

                return;
            default:
                final CosmeticIngredientV2Dialog ingredientDialog = (CosmeticIngredientV2Dialog)target;
                ingredientDialog.dismiss();
        }
    }
}
