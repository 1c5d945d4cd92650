/*
 * Opens the main screen on its discover tab with the default explore pack cached, then checks the
 * tab's three sections and where their cards lead. The sections fill asynchronously, so the test
 * polls the main looper until all three are populated. It then asserts the course names, their
 * workouts and the recommended ids. Finally it clicks items and reads which activity the main
 * screen or the focus-area page started.
 */
package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.cache.ExploreCacheReaderTest;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;
import face.yoga.exercise.massage.skincare.activity.DisSearchV2Activity;
import face.yoga.exercise.massage.skincare.activity.FocusAreActivity;
import face.yoga.exercise.massage.skincare.activity.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {

    /**
     * The discover tab, built from the default explore pack, lists the focus areas'
     * courses (the Eyes and the Cheeks with their workouts too) and the recommended workouts; a
     * course opens its focus area, whose workouts open their course page, a workout its course
     * page, and the search box the search screen.
     */
    @Test
    public void tabShowsDefaultPackAndOpensItsCards() throws Exception {
        // Writes the default explore pack into the cache that the tab reads, before the activity
        // exists.
        ExploreCacheReaderTest.initExplore(RuntimeEnvironment.getApplication());
        // Tab index 3 makes the discover tab the current fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ExploreFragment tab = (ExploreFragment) main.currentFragment;
        // One list object: the loop and all later assertions read this same reference.
        List<WorkoutListData> courses = tab.getL2Section().getAdapter().getItems();
        // Up to 500 rounds of 20 ms, about 10 s in all. Sleeping lets background loading finish,
        // and idling runs the results posted to the main thread. The loop stops once courses,
        // recommended items and the top pager adapter are all present.
        for (int i = 0; i < 500 && (courses.isEmpty() || tab.thirdSection.getAdapter().getItems().isEmpty() || tab.getL1Section().pagerAdapter == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(tab.getL1Section().items.isEmpty());
        // The top section's pager shows the adapter that the section built.
        assertEquals(tab.getL1Section().pagerAdapter, tab.getL1Section().viewPager.getAdapter());
        List<String> names = new ArrayList<>();
        for (WorkoutListData course : courses) {
            names.add(course.name);
        }
        // Eight focus areas, in this order, from the default pack.
        assertEquals(List.of("Forehead", "Eyes", "Nose", "Mouth", "Cheeks", "Chin", "Jawline", "Neck"), names);
        assertEquals(5, courses.get(0).workoutDataList.size());
        // The first course (Forehead) holds five workouts, the first with id 1883.
        assertEquals(1883L, courses.get(0).workoutDataList.get(0).id);
        List<Long> recommended = new ArrayList<>();
        for (Object workout : tab.thirdSection.getAdapter().getItems()) {
            recommended.add(((WorkoutData) workout).id);
        }
        // Recommended workouts as ids, in display order.
        assertEquals(List.of(1909L, 1305L, 1907L, 1304L), recommended);

        List<String> eyes = new ArrayList<>();
        for (WorkoutData workout : courses.get(1).workoutDataList) {
            eyes.add(workout.name);
        }
        assertEquals(List.of("Eyes 1", "Eyes 2", "Eyes 3"), eyes);
        // Index 4 is Cheeks, with three workouts like Eyes.
        assertEquals(3, courses.get(4).workoutDataList.size());

        RecyclerView courseList = main.findViewById(R.id.explore_recycler);
        // Children 1 and 4 are the Eyes and Cheeks rows, and each subtitle shows the workout
        // count. Reading children by position relies on the layout that setup() produced.
        assertEquals("3 items", ((TextView) courseList.getChildAt(1).findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals("3 items", ((TextView) courseList.getChildAt(4).findViewById(R.id.tv_subtitle)).getText().toString());
        courseList.getChildAt(1).performClick();
        // Clicking Eyes starts the focus-area page. The intent is only inspected; the page is
        // built by hand next.
        assertEquals(FocusAreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // the focus page's extras share one hidden name, so it is opened with its course as FocusAreActivityTest does
        Intent area = new Intent(main, FocusAreActivity.class).putExtra("", courses.get(1));
        // Built with the Eyes course, so it shows three workout rows.
        FocusAreActivity eyesPage = Robolectric.buildActivity(FocusAreActivity.class, area).setup().get();
        RecyclerView eyesWorkouts = eyesPage.findViewById(R.id.rv_fde);
        assertEquals(3, eyesWorkouts.getChildCount());
        eyesWorkouts.getChildAt(0).performClick();
        assertEquals(CourseActivity.class.getName(), shadowOf(eyesPage).getNextStartedActivity().getComponent().getClassName());
        // The first card of the recommended row opens a course page.
        RecyclerView recommendedRow = main.findViewById(R.id.recyclerView);
        recommendedRow.getChildAt(0).performClick();
        assertEquals(CourseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Each getNextStartedActivity call consumes one recorded start, so each check reads the
        // start caused by the click just before it.
        main.findViewById(R.id.search_view).performClick();
        assertEquals(DisSearchV2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
