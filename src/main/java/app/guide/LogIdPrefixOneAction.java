/*
 * Reports the id at index i2 of WorkoutLists.primaryIds, with the prefix "1_", through the owning
 * WorkoutPageController, provided the controller has an activity and is not destroyed.
 */
package app.guide;

import app.analytics.WorkoutLists;

public final class LogIdPrefixOneAction implements kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> {
    public final WorkoutPageController owner;

    public LogIdPrefixOneAction(WorkoutPageController owner) {
        this
                .owner = owner;
    }

    @Override
    public final kotlin.Unit invoke(Integer i, Integer i2) {
        if (owner.fragmentActivity == null) return kotlin.Unit.INSTANCE;
        if (owner.destroyed) return kotlin.Unit.INSTANCE;
        // getOrNull gives null for an index out of range, so i2 = 5 on a three-item list reports
        // nothing, while id 42 at i2 reports "1_42".
        Long id = (Long) kotlin.collections.CollectionsKt.getOrNull(WorkoutLists.primaryIds, i2);
        if (id != null) {
            owner.reportEvent("1_" + id.longValue());
        }
        return kotlin.Unit.INSTANCE;
    }
}
