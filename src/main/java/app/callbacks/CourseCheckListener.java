/*
 * Saves a course switch's checked state to shared preferences under a fixed key. When a cached
 * flag is enabled for the activity and the switch is on, it also pushes true into the subscription
 * checker's premium state. Turning the switch off only saves false and leaves the premium state as
 * it was.
 */
package app.callbacks;

import android.widget.CompoundButton;

import app.core.FlagCache;
import app.strings.NetUtils;

import face.yoga.exercise.massage.skincare.activity.CourseActivity;

import config.SpUtils;

import app.subscription.SubscriptionChecker;

public final class CourseCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    public final CourseActivity activity;

    public CourseCheckListener(CourseActivity courseActivity) {
        this.activity = courseActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        CourseActivity.Launcher companion = CourseActivity.companion;
        String key = NetUtils.decodeString("", "");
        CourseActivity courseActivity = this.activity;
        SpUtils.putBoolean(courseActivity, key, isChecked);
        if (FlagCache.isEnabled(courseActivity) && isChecked) {
            // Touching INSTANCE makes sure the object is initialized before its static state is
            // written.
            SubscriptionChecker.INSTANCE.getClass();
            SubscriptionChecker.premiumState.setValue(Boolean.TRUE);
        }
    }
}
