/*
 * Dialog click handler that, whatever button index arrives, installs a new MultiCallback on the
 * activity's SpeechHelper instance and refreshes the language row's description with the
 * activity's locale display name.
 */
package app.callbacks;

import android.content.DialogInterface;

import ads.view.MultiCallback;
import face.yoga.exercise.massage.skincare.activity.CoachVoiceActivity;
import face.yoga.exercise.massage.skincare.views.SettingItemView;
import app.speech.SpeechHelper;

public final class CoachVoiceDialogClickListener implements DialogInterface.OnClickListener {

    public final CoachVoiceActivity activity;

    public CoachVoiceDialogClickListener(CoachVoiceActivity coachVoiceActivity) {
        this.activity = coachVoiceActivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        CoachVoiceActivity coachVoiceActivity = this.activity;
        // Assigning the field replaces whatever callback was set before.
        SpeechHelper.getInstance(coachVoiceActivity).callback = new MultiCallback(coachVoiceActivity);
        SettingItemView settingItemView = coachVoiceActivity.languageItem;
        // When languageItem is null only the callback changes.
        if (settingItemView != null) {
            settingItemView.setDesText(CoachVoiceActivity.getLocaleDisplayName(coachVoiceActivity));
        }
    }
}
