/*
 * Tests workout search and opening found items. A SearchTask matches a query against the handler's
 * visible workouts by name, then description, then action names, and passes the found list to a
 * callback. The handler's open methods start the course, focus-area or breathing-grid screen. Most
 * tests attach the search activity without creating it and fill the handler's maps directly; one
 * drives a fully opened screen with the default explore pack. Each open call ends in a keyboard
 * step that throws a NullPointerException here after its screen has started, so those calls run
 * through afterOpening.
 */
package app.cosmetics.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.avo.module.DisSearchConfigAdapter.SearchResultVo;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.BreathingViewAllActivity;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;
import face.yoga.exercise.massage.skincare.activity.FocusAreActivity;
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity;
import face.yoga.exercise.massage.skincare.activity.DisSearchV2ActivityTest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisSearchClickHandlerTest {

    /**
     * Fills only the id, name and description, the fields these tests match on.
     */
    private static WorkoutData workout(long id, String name, String content) {
        WorkoutData w = new WorkoutData();
        w.id = id;
        w.name = name;
        w.content = content;
        return w;
    }

    /**
     * Runs an open call, which starts its screen and then hides the keyboard: the keyboard service's
     * name is one of the app's hidden strings, so that last step fails here after the screen starts.
     */
    private static void afterOpening(Runnable open) {
        // Only NullPointerException is caught, so any other failure while opening still fails the
        // test.
        try {
            open.run();
        } catch (NullPointerException hiddenServiceName) {
            // the screen was started before the keyboard step
        }
    }

    /** Search: name matches come first, then description matches, then action-name matches; a hit opens its course. */
    @Test
    public void searchRanksMatchesAndOpensCourse() {
        DisSearchV2Activity activity = Robolectric.buildActivity(DisSearchV2Activity.class).get();
        DisSearchClickHandler handler = new DisSearchClickHandler(activity);
        // A LinkedHashMap keeps the order 1 to 5, so the different order expected below comes from
        // the ranking, not from the map.
        LinkedHashMap<Long, WorkoutData> workouts = new LinkedHashMap<>();
        workouts.put(1L, workout(1, "Neck relief", "Soft stretches"));
        workouts.put(2L, workout(2, "Cheek lift", "Shapes the jaw line"));
        workouts.put(3L, workout(3, "Eye care", "Less puffiness"));
        workouts.put(4L, workout(4, "Jaw sculpt", "Define the face"));
        workouts.put(5L, workout(5, "Forehead", "Smooth lines"));
        handler.setVisibleMap(workouts);
        HashMap<Long, List<String>> actions = new HashMap<>();
        actions.put(3L, Arrays.asList("Jaw release"));
        handler.setIdToNames(actions);

        List<SearchResultVo> results = new ArrayList<>();
        // The query is in capitals while the texts say "Jaw" and "jaw", so matching must ignore
        // case.
        new SearchTask("JAW", handler, 0xffff0000, found -> {
            results.addAll(found);
            // The callback is a Kotlin function type, so it must return Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        }).invoke();

        // Trace: Jaw sculpt (4) matches by name, Cheek lift (2) by its description, and Eye care
        // (3) only by its action "Jaw release"; Neck relief and Forehead match nothing, so there
        // are three results in that order.
        assertEquals(3, results.size());
        assertEquals(4L, ((WorkoutData) results.get(0).item).id);
        assertEquals(2L, ((WorkoutData) results.get(1).item).id);
        assertEquals(3L, ((WorkoutData) results.get(2).item).id);

        // Opens the top hit with source 1129. The started intent is read after the keyboard step
        // has failed.
        afterOpening(() -> handler.openCourse(activity, (WorkoutData) results.get(0).item, 1129, "JAW"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Typed into the search screen, a word of a workout's description in the default explore pack lists that
     * workout; a word that matches nothing lists none and says so.
     */
    @Test
    public void searchFindsPackWorkoutByItsDescription() throws Exception {
        // Borrows the search activity test's helper to get a started search screen.
        DisSearchV2Activity activity = DisSearchV2ActivityTest.openSearch();

        // false sets the text without submitting it, so the list has to fill from the text change
        // alone.
        activity.searchView.setQuery("puffiness", false);
        RecyclerView results = activity.findViewById(R.id.result_list);
        // Polls up to 200 times, 50 ms apart, idling the main looper each time, because results
        // arrive asynchronously.
        for (int i = 0; i < 200 && results.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // "puffiness" matches one pack workout, Eyes 1, listed as 3 min.
        assertEquals(1, results.getChildCount());
        assertEquals("Eyes 1", ((TextView) results.getChildAt(0).findViewById(R.id.title_view)).getText().toString());
        assertEquals("3 min", ((TextView) results.getChildAt(0).findViewById(R.id.workout_time)).getText().toString());
        assertEquals(activity.findViewById(R.id.history_list).getTop(), results.getTop()); // in the history's place

        // A word that matches nothing must empty the list, so this loop waits until the rows are
        // gone.
        activity.searchView.setQuery("zebra", false);
        for (int i = 0; i < 200 && results.getChildCount() > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, results.getChildCount());
        TextView empty = activity.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No workouts found", empty.getText().toString());
    }

    /** Search: a found list opens its focus-area page, except the "all workouts" entry, which opens the breathing grid. */
    @Test
    public void foundListOpensFocusAreaOrBreathingGrid() {
        DisSearchV2Activity activity = Robolectric.buildActivity(DisSearchV2Activity.class).get();
        DisSearchClickHandler handler = new DisSearchClickHandler(activity);
        WorkoutListData area = new WorkoutListData();
        area.id = 31;
        area.name = "Eyes";
        // An ordinary list with an id opens the focus-area page.
        afterOpening(() -> handler.openWorkoutList(activity, area, 1130));
        assertEquals(FocusAreActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        WorkoutListData all = new WorkoutListData();
        // A list whose name equals the search_all_workouts string opens the breathing grid
        // instead.
        all.name = activity.getString(R.string.search_all_workouts);
        afterOpening(() -> handler.openWorkoutList(activity, all, 1130));
        assertEquals(BreathingViewAllActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Search text that is not a valid pattern gives an empty result instead of failing. */
    @Test
    public void invalidPatternFindsNothing() {
        DisSearchV2Activity activity = Robolectric.buildActivity(DisSearchV2Activity.class).get();
        DisSearchClickHandler handler = new DisSearchClickHandler(activity);
        LinkedHashMap<Long, WorkoutData> workouts = new LinkedHashMap<>();
        // The name holds "(relief" literally, so a plain text match would succeed; the query below
        // is an unbalanced group as a regular expression.
        workouts.put(1L, workout(1, "Neck (relief)", "Soft stretches"));
        handler.setVisibleMap(workouts);

        List<Integer> resultSizes = new ArrayList<>();
        new SearchTask("(relief", handler, 0, found -> {
            resultSizes.add(found.size());
            return kotlin.Unit.INSTANCE;
        }).invoke();

        // The callback runs once with an empty list, and the task does not throw.
        assertEquals(Arrays.asList(0), resultSizes);
    }

    /** Search: a workout found by two of its action names is listed once. */
    @Test
    public void workoutFoundByTwoActionNamesIsListedOnce() {
        DisSearchV2Activity activity = Robolectric.buildActivity(DisSearchV2Activity.class).get();
        DisSearchClickHandler handler = new DisSearchClickHandler(activity);
        LinkedHashMap<Long, WorkoutData> workouts = new LinkedHashMap<>();
        workouts.put(3L, workout(3, "Eye care", "Less puffiness"));
        handler.setVisibleMap(workouts);
        HashMap<Long, List<String>> actions = new HashMap<>();
        // Both action names contain "jaw", yet workout 3 must be listed once.
        actions.put(3L, Arrays.asList("Jaw release", "Jaw hold"));
        handler.setIdToNames(actions);

        List<SearchResultVo> results = new ArrayList<>();
        new SearchTask("jaw", handler, 0, found -> {
            results.addAll(found);
            return kotlin.Unit.INSTANCE;
        }).invoke();

        assertEquals(1, results.size());
    }
}
