/*
 * Checks that opening feedback starts the feedback screen for a result with four reasons, and that
 * on that screen a picked reason and a typed note end in a send-multiple mail intent with a log
 * attached. Robolectric gives each test a new data folder, but FileProvider caches its roots in a
 * static map, so setUp clears that map through reflection before each test. The second test
 * replays the intent captured from the host to build a real feedback activity, then polls the
 * looper because the mail is put together off the main thread.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import androidx.appcompat.widget.alpha.activity.FeedbackActivity;
import androidx.recyclerview.widget.RecyclerView;
import face.yoga.exercise.massage.skincare.R;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import androidx.core.content.FileProvider;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedbackHelperTest {

    /** FileProvider keeps each authority's roots for the whole process, but each test has its own data folder. */
    public static void forgetFileProviderRoots() throws Exception {
        // sCache is a private static field, so it is read with reflection; clearing it makes the
        // roots be rebuilt for the current test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
    }

    // Opening feedback starts the feedback screen with its four reasons to pick from.
    @Test
    public void openFeedbackStartsFeedbackScreenWithReasons() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedbackHelper.openFeedback(host, 3);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(601, started.requestCode);
        assertEquals(FeedbackActivity.class.getName(), started.intent.getComponent().getClassName());
        ArrayList<?> reasons = (ArrayList<?>) started.intent.getSerializableExtra("reasonList");
        assertEquals(4, reasons.size());
    }

    // On the opened screen a picked reason is sent by e-mail with the app's version, the note in the attached log, and the screen closes.
    @Test
    public void feedbackScreenMailsPickedReasonWithNote() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedbackHelper.openFeedback(host, 3);
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        // The captured intent, with its reason list, builds the real feedback screen.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        // Idling lets the reason list lay out its rows before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        ((RecyclerView) feedback.findViewById(R.id.list)).getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.feedbackBody)).setText("The timer stops");
        // The picked row and the note are set first, then this view is clicked to send.
        feedback.findViewById(R.id.list_or_title_factory_view).performClick();

        Intent mail = null;
        // Polls up to 100 times, 50 ms apart, idling the main looper each time until the mail
        // intent has started.
        for (int i = 0; i < 100 && mail == null; i++) { // the mail is put together off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            mail = shadowOf(feedback).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // Clicking row 1 marks the second reason, so the subject ends with the picks [0,1,0,0].
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("[0,1,0,0]"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("(App v1.0b58, Model ")); // version of config.properties
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The log is served through the .fb.fileprovider authority, whose roots setUp cleared.
        assertEquals("content://" + feedback.getPackageName() + ".fb.fileprovider/feedback/crash_log", files.get(0).toString());
        assertTrue(feedback.isFinishing());
    }
}
