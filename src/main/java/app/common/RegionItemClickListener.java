/*
 * On a throttled click, this opens the language screen from the settings fragment's host activity.
 */
package app.common;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.core.ThrottledViewClick;
import app.ui8.SettingsFragment;
import face.yoga.exercise.massage.skincare.activity.LanguageActivity;

/** Region row of the settings: opens the language and content region choice. */
public final class RegionItemClickListener extends ThrottledViewClick {
    public final SettingsFragment fragment;
    public final int kind;

    public RegionItemClickListener(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onThrottledClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        // A detached fragment has no activity, so the click then does nothing instead of starting
        // an activity without a context.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, LanguageActivity.class));
    }
}
