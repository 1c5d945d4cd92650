/*
 * Click handler that makes a tap act like the system back key on the music settings screen by
 * handing it to the activity.
 */
package app.music.settings;

import android.view.View;

import com.google.music.ui.MusicSettingActivity;

public final class BackButtonListener implements View.OnClickListener {
    public final MusicSettingActivity activity;

    public BackButtonListener(MusicSettingActivity musicSettingActivity) {
        this.activity = musicSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
