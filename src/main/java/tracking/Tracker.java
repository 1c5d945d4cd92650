package tracking;

import android.app.Activity;
import android.util.Log;

/** The impression tracker of one native ad card; {@code active} once the card was shown. */
public class Tracker {
    public boolean active;

    public void activate() {
        active = true;
    }

    /** The tracker's settings an event handler is made with. */
    public static final class Entry {
    }

    /** Notes that the screen of {@code activity} was shown. */
    public static void track(Activity activity) {
        Log.d("Tracker", "screen " + activity.getClass().getSimpleName());
    }
}
