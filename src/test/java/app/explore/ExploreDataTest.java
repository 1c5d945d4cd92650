/*
 * Tests that ExploreData builds a course (WorkoutListData) from a cached ModuleRecord. In PAYLOAD,
 * workout lists and workouts are keyed by id, and each field is a datatype/datavalue pair. EXTRA
 * maps the text keys used there to shown strings. The test puts the record into the static
 * exploreCache and reads lists through getWorkoutList on a separate thread. Afterwards
 * exploreCache and initLatch are set back to null so the next test starts uninitialised.
 */
package app.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.cache.ExploreCacheReaderTest;
import com.google.gson.avo.module.WorkoutListData;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import workout.ModuleRecord;

@RunWith(RobolectricTestRunner.class)
public class ExploreDataTest {

    /**
     * List 7 names itself by the key list7_name, carries its content text directly, and lists
     * workout ids 11 and 12 in childs. Each workout names itself by a key as well.
     */
    private static final String PAYLOAD = "{"
            + "\"workoutlists\":{\"7\":{"
            + "\"name\":{\"datatype\":3,\"datavalue\":\"list7_name\"},"
            + "\"content\":{\"datatype\":9,\"datavalue\":\"Gentle neck routine\"},"
            + "\"childs\":{\"datatype\":8,\"datavalue\":\"[11,12]\"}}},"
            + "\"workouts\":{"
            + "\"11\":{\"name\":{\"datatype\":3,\"datavalue\":\"w11_name\"}},"
            + "\"12\":{\"name\":{\"datatype\":3,\"datavalue\":\"w12_name\"}}}}";
    /**
     * The asserts expect list7_name to resolve to "Neck care" and w11_name to "Neck lift" through
     * this map.
     */
    private static final String EXTRA =
            "{\"list7_name\":\"Neck care\",\"w11_name\":\"Neck lift\",\"w12_name\":\"Chin tuck\"}";

    @After
    public void clearCache() {
        ExploreData.exploreCache = null;
        ExploreData.initLatch = null;
    }

    /**
     * join waits at most ten seconds. If the reader has not finished by then, or finds no list,
     * the result is null.
     */
    private static WorkoutListData listOffMainThread(long id) throws InterruptedException {
        AtomicReference<WorkoutListData> found = new AtomicReference<>();
        Thread reader = new Thread(() -> found.set(ExploreData.getWorkoutList(id)));
        reader.start();
        reader.join(10_000);
        return found.get();
    }

    /** Explore tab: a course of the downloaded module resolves its texts and its workouts, in order. */
    @Test
    public void courseFromCachedModuleHasItsWorkouts() throws Exception {
        // the app's start-up reads the bundled module first; the downloaded one replaces it
        ExploreCacheReaderTest.initExplore(RuntimeEnvironment.getApplication());
        // This replaces whatever module the start-up call loaded, so the lookups below read
        // PAYLOAD and EXTRA.
        ExploreData.exploreCache = new ModuleRecord(1, "explore", PAYLOAD, EXTRA, "v3");

        WorkoutListData list = listOffMainThread(7);
        assertEquals("Neck care", list.name);
        assertEquals("Gentle neck routine", list.content);
        // childs [11,12] yields two workouts in that order: the first is named through w11_name
        // and the second has id 12.
        assertEquals(2, list.workoutDataList.size());
        assertEquals("Neck lift", list.workoutDataList.get(0).name);
        assertEquals(12L, list.workoutDataList.get(1).id);

        // Id 8 is not among the workoutlists keys, so no course is built.
        assertNull(listOffMainThread(8));
    }
}
