package app.workout;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkoutHelperMarkersTest {

    /** A marker without its closing half is left as it is; a whole one takes its value from the json. */
    @Test
    public void unclosedMarkerIsLeftAsIs() throws Exception {
        JSONObject json = new JSONObject().put("name", "Ann");

        assertEquals("Hi #!MLS#name", WorkoutHelper.resolveMarkers(
                RuntimeEnvironment.getApplication(), "Hi #!MLS#name", null, json));
        assertEquals("Hi Ann!", WorkoutHelper.resolveMarkers(
                RuntimeEnvironment.getApplication(), "Hi #!MLS#name#!MLS#!", null, json));
    }
}
