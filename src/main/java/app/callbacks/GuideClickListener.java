/*
 * Click handler for several guide and setup screens that chooses among six numbered cases and a
 * default by an int action. Each case casts a target held as View.OnCreateContextMenuListener to
 * its real type. The cases deselect and track the coach, close the language screen, reset the last
 * sync time and launch plan generation, move the analysis report forward, store skin-type index 3
 * and advance, dismiss the unpaid-subscribe dialog, or refresh a cosmetic camera view model. A
 * target of the wrong type throws ClassCastException.
 */
package app.callbacks;

import android.view.View;

import app.core.ThrottledViewClick;
import app.log2.SettingsPrefs;
import app.ui.exercise.ActionButtonsActivity;
import app.ui.exercise.GuideBaseActivity;
import app.cosmetic.camera.CosmeticCameraFragment;
import face.yoga.exercise.massage.skincare.activity.CoachChooseActivity;
import face.yoga.exercise.massage.skincare.activity.LanguageActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAnalysisReportActivity;
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideSkinTypeActivity;
import face.yoga.exercise.massage.skincare.dialog.GuideUnpaySubscribeDialog;
import app.strings.NetUtils;

public final class GuideClickListener extends ThrottledViewClick {
    public final int action;
    public final View.OnCreateContextMenuListener target;

    public GuideClickListener(View.OnCreateContextMenuListener target, int action) {
        super();
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onThrottledClick(View view) {
        switch (action) {
            case 0:
                final CoachChooseActivity caActivity = (CoachChooseActivity)target;
                // selected is cleared before the tracking call and updateSelection(false), so both
                // run with the coach deselected.
                caActivity.selected = false;
                CoachChooseActivity.trackEvent(caActivity, NetUtils.decodeString("", ""));
                caActivity.updateSelection(false);
                return;
            case 1:
                final LanguageActivity langActivity = (LanguageActivity)target;
                langActivity.finish();
                return;
            case 2:
                final ActionButtonsActivity abActivity = (ActionButtonsActivity)target;
                // The last-sync value is set to 0 before plan generation launches, so anything
                // reading it afterwards gets 0.
                SettingsPrefs.putLastSync(abActivity, 0L);
                GuideBaseActivity.launchPlanGenerating(abActivity, 0, 8);
                return;
            case 3:
                final GuideAnalysisReportActivity aaActivity = (GuideAnalysisReportActivity)target;
                // navigateForward is always given false from this listener.
                aaActivity.navigateForward(false);
                return;
            case 4:
                final GuideSkinTypeActivity skinActivity = (GuideSkinTypeActivity)target;
                // The order is: store index 3, refresh the checks, hide the page, then advance.
                // This is the same order the default branch of ActivityActionClickListener uses
                // with index 0.
                skinActivity.selectedIndex = 3;
                skinActivity.refreshCheckStates();
                skinActivity.onPageHidden();
                skinActivity.onNextClicked();
                return;
            case 5:
                final GuideUnpaySubscribeDialog subDialog = (GuideUnpaySubscribeDialog)target;
                subDialog.dismiss();
                return;
            default:
                final CosmeticCameraFragment camFragment = (CosmeticCameraFragment)target;
                String tag = CosmeticCameraFragment.tag;
                // The view model is fetched at click time, so the refresh goes to whatever
                // instance getViewModel returns then.
                camFragment.getViewModel().refresh();
        }
    }
}
