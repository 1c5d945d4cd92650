/*
 * One-shot speech helper callback that writes the helper's current text into the language row of
 * the SetupDialog's activity.
 */
package app.dialog;

import app.callbacks.ShowVoiceDialogTask.ActivityRef;
import app.speech.SpeechHelper;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.views.SettingItemView;

public final class SettingItemUpdateListener implements SpeechHelper.AppCallback {
    public final SetupDialog dialog;

    public SettingItemUpdateListener(SetupDialog firstView) {
        this.dialog = firstView;
    }

    @Override
    public final void onUpdate() {
        SetupDialog dialog = this.dialog;
        // The listener is cleared first, so later updates from the helper no longer reach this
        // callback.
        SpeechHelper.getHelper(dialog.context).setListener((SpeechHelper.AppCallback) null);
        String text = SpeechHelper.getText();
        NetUtils.decodeString("", "");
        ActivityRef activityRef = dialog.activityRef;
        NetUtils.decodeString("", "");
        // The row may not exist yet, and a null row leaves the display unchanged; the activity
        // reference itself must be non-null.
        SettingItemView settingItemView = activityRef.activity.languageItem;
        if (settingItemView != null) {
            settingItemView.setDesText(text);
        }
    }
}
