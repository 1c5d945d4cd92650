/*
 * Supplies, on demand, the integer "from" extra of the intent that started the music settings
 * activity.
 */
package app.music.settings;

import android.content.Intent;

import com.google.music.ui.MusicSettingActivity;

public final class FromExtraSupplier implements kotlin.jvm.functions.Function0 {
    public final MusicSettingActivity activity;

    public FromExtraSupplier(MusicSettingActivity musicSettingActivity) {
        this.activity = musicSettingActivity;
    }

    @Override
    public final Object invoke() {
        Intent intent = this.activity.getIntent();
        // The int is boxed because invoke returns Object; 0 is returned both when there is no
        // intent and when the extra is absent.
        return intent != null ? intent.getIntExtra("from", 0) : 0;
    }
}
