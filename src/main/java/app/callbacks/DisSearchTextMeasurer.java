/*
 * Computes one text size shared by a section of search results and caches it on the adapter. On
 * the first call it collects one display name per item and asks TextSizeFitter to fit them with
 * the given paint, position, limit and divisor. Later calls return the cached value.
 */
package app.callbacks;

import android.text.TextPaint;

import app.core.TextSizeFitter;
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity;

import java.util.ArrayList;

import workout.ResultBundle;
import workout.WorkoutPick;
import app.strings.NetUtils;

public final class DisSearchTextMeasurer implements kotlin.jvm.functions.Function4 {
    public final DisSearchV2Activity.SectionAdapter owner; public final ResultBundle source;
    public DisSearchTextMeasurer(DisSearchV2Activity.SectionAdapter owner, ResultBundle source) {
        this.owner=owner;this.source=source;
    }
    @Override
    public final Object invoke(Object any1, Object any2, Object any3, Object any4) { TextPaint pl=(TextPaint) any1; int pos=(Integer) any2; float limit=(Float) any3; int divisor=(Integer) any4;
        NetUtils.decodeString("",""); DisSearchV2Activity.SectionAdapter parent = owner;
        float width = parent.lastWidth;
        // -1 表示尚未计算
        if (width == -1.0f) {
            Iterable items = source.items;
            NetUtils.decodeString("","");
            // The list is presized to the collection's size, falling back to 10 when items is a
            // plain Iterable.
            ArrayList list = new ArrayList<>(items instanceof java.util.Collection ? ((java.util.Collection) items).size() : 10);

            for (WorkoutPick alias : (Iterable<WorkoutPick>) items) {
                String tmp;
                // Each pick yields one name: the single workout's name first, then the workout
                // list's name, then an empty string. So the names list matches the items one to
                // one.
                if (alias.hasSingleWorkout()) {
                    tmp = alias.singleWorkout.getName();
                } else {
                    tmp = alias.hasWorkoutList() ? alias.workoutList.name : "";
                }
                list.add(tmp);
            }

            // The cached value ignores later arguments, so a call with a different paint or limit
            // still gets the first result.
            width = TextSizeFitter.INSTANCE.fitTextSize(list, pl, pos, limit, divisor);

            // 缓存结果
            parent.lastWidth = width;
        }

        return width;
    }
}
