/*
 * Reports the id at index i2 of WorkoutLists.secondaryIds, with the prefix "2_", through the
 * owning WorkoutPageController, provided the controller has an activity and is not destroyed.
 */
package app.guide;

import app.analytics.WorkoutLists;

public final class LogIdPrefixTwoAction implements kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> {
    public final WorkoutPageController owner;

    public LogIdPrefixTwoAction(WorkoutPageController owner) {
        this
                .owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Integer i, Integer i2) {
        if (owner.fragmentActivity == null) return kotlin.Unit.INSTANCE;
        if (owner.destroyed) return kotlin.Unit.INSTANCE;
        // getOrNull gives null for an index out of range, so i2 = 5 on a three-item list reports
        // nothing, while id 42 at i2 reports "2_42".
        Long id = (Long) kotlin.collections.CollectionsKt.getOrNull(WorkoutLists.secondaryIds, i2);
        if (id != null) {
            owner.reportEvent("2_" + id.longValue());
        }
        return kotlin.Unit.INSTANCE;
    }
}
