/*
 * Click listener that forwards each tap on its view to the settings activity's onBackPressed, so
 * the view behaves like the back key.
 */
package app.music.settings;

import android.view.View;

import com.google.music.ui.MusicSettingActivity;

public final class BackClickListener implements View.OnClickListener {
    public final MusicSettingActivity activity;

    public BackClickListener(MusicSettingActivity musicSettingActivity) {
        this.activity = musicSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
