/*
 * Wraps one deferred call as a Kotlin Function0, so it can be passed where a no-argument lambda is
 * expected. The int given at construction picks which operation invoke() runs on the stored
 * target, and the target must be of the class that operation casts to. Index 1 asks a paging
 * callback to load a page. Index 0 stores a timestamp for a video course activity and reschedules
 * reminders. Any other index delegates to the horizontal list adapter and returns that call's
 * result.
 */
package app.callbacks;

import paging.CosmeticAdapterCallback;
import kotlin.Unit;
import app.core.ReminderScheduler;
import kotlin.jvm.functions.Function0;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import com.google.gson.avo.module.HorizontalListWithSublistModule;
import face.yoga.exercise.massage.skincare.activity.VideoCourseActivity;

/**
 * Deferred action on a target object, selected by the action index it was created with.
 */
public final class ActionInvoker implements Function0 {
    /**
     * Fixed at construction; chooses the branch that invoke() takes on every call.
     */
    public final int action;
    /**
     * Cast in invoke() to the type the chosen branch needs; a target of another type throws
     * ClassCastException there.
     */
    public final Object target;

    public ActionInvoker(Object target, int mode) {
        this.action = mode;
        this.target = target;
    }

    @Override
    public Object invoke() {
        Object context = this.target;
        switch (this.action) {
            case 1: {
                ((CosmeticAdapterCallback) context).loadPage(true);
                break;
            }
            // Listed before case 0, but Java still matches case 0 by value, so only indexes other
            // than 0 and 1 reach this branch. It returns the adapter call's result instead of
            // Unit.
            default: {
                return HorizontalListWithSublistModule.HorizontalListWithSublistAdapter.j((HorizontalListWithSublistModule.HorizontalListWithSublistAdapter) context);
            }
            case 0: {
                int i = VideoCourseActivity.DEFAULT_FLAG;
                String kk = NetUtils.decodeString("", "");
                // Wall-clock milliseconds at the moment of invocation, boxed because the
                // preferences helper takes a Long.
                Long vl = Long.valueOf(System.currentTimeMillis());
                SettingsPrefs.putLongAndNotify((VideoCourseActivity) context, kk, vl);
                ReminderScheduler _tmp = ReminderScheduler.getInstance();
                // Called only after the timestamp has been written, so both happen in this order
                // on every index-0 call.
                ReminderScheduler.rescheduleReminders(((VideoCourseActivity) context));
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
