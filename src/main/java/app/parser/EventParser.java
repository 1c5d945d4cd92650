package app.parser;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.json.JSONObject;

import action.ClickEvent;
import app.explore.ExploreModuleList;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;

/**
 * Turns the "clickevent" object of an explore module's item into the event its tap runs: opening
 * the course list or the course it names, from the workouts and lists the page was built with.
 */
public final class EventParser {
    /** Source type of a course opened from the explore page. */
    public static final int SOURCE_EXPLORE = 8;

    /** The page's course lists by id. */
    public HashMap listContent;
    /** The page's courses by id. */
    public HashMap workoutContent;
    /** The module list the page shows, for the activity to open from. */
    public SoftReference<ExploreModuleList> owner;

    /** The event of {@code json}: "type" 1 names a course, any other a course list; "data" is its id. */
    public ClickEvent parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        long id = json.optLong("data", -1L);
        long type = json.optLong("type", 0L);
        return new OpenEvent(this, id, type);
    }

    public ClickEvent parseClickEvent(JSONObject json) {
        return parse(json);
    }

    Activity activity() {
        ExploreModuleList list = owner != null ? owner.get() : null;
        if (list == null || list.activityRef == null) {
            return null;
        }
        return list.activityRef.get();
    }

    static Object find(HashMap map, long id) {
        if (map == null) {
            return null;
        }
        Object value = map.get(id);
        if (value == null) {
            value = map.get((int) id);
        }
        if (value == null) {
            value = map.get(String.valueOf(id));
        }
        return value;
    }

    /** Opens the course list or the course of the event. */
    static final class OpenEvent extends ClickEvent {
        private final EventParser parser;

        OpenEvent(EventParser parser, long id, long type) {
            super(id, type);
            this.parser = parser;
        }

        @Override
        public void execute() {
            Activity activity = parser.activity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            WorkoutListData list = null;
            if (secondaryId != 1L) {
                Object value = find(parser.listContent, primaryId);
                if (value instanceof WorkoutListData) {
                    list = (WorkoutListData) value;
                }
            }
            if (list == null) {
                Object value = find(parser.workoutContent, primaryId);
                if (value instanceof WorkoutData) {
                    list = new WorkoutListData();
                    list.workoutDataList.add((WorkoutData) value);
                }
            }
            if (list == null || list.workoutDataList.isEmpty()) {
                return;
            }
            CourseActivity.Launcher.start(activity, list, 0, SOURCE_EXPLORE, list.workoutDataList.size() > 1);
        }
    }
}
