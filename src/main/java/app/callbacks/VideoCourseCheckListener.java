/*
 * Switch listener in VideoCourseActivity that stores each new checked value under a FeatureChecker
 * key. When the switch turns on while FlagCache is enabled, it also sets SubscriptionChecker's
 * shared state to true.
 */
package app.callbacks;

import android.widget.CompoundButton;

import app.core.FlagCache;
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;
import app.log2.FeatureChecker;
import app.strings.NetUtils;
import app.subscription.SubscriptionChecker;

public final class VideoCourseCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final VideoCourseActivity activity;

    public VideoCourseCheckListener(VideoCourseActivity videoCourseActivity) {
        this.activity = videoCourseActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isEnabled) {
        FeatureChecker.put(this.activity, NetUtils.decodeString("", ""), isEnabled);
        // Turning the switch off never writes false to the shared state; it only stores the
        // preference.
        if (FlagCache.isEnabled(this.activity) && isEnabled) {
            SubscriptionChecker.mutableState.setValue(Boolean.TRUE);
        }
    }
}
