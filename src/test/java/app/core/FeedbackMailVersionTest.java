package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.appcompat.widget.alpha.activity.FeedbackActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import face.yoga.exercise.massage.skincare.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackMailVersionTest {

    /** H11: the feedback mail's app line carries the version, with the build suffix of config.properties. */
    @Test
    public void feedbackMailCarriesVersion() throws Exception {
        FeedbackHelperTest.forgetFileProviderRoots();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedbackHelper.openFeedback(host, 3);
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((RecyclerView) feedback.findViewById(R.id.list)).getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.feedbackBody)).setText("The timer stops");
        feedback.findViewById(R.id.list_or_title_factory_view).performClick();

        Intent mail = null;
        for (int i = 0; i < 100 && mail == null; i++) { // the mail is put together off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            mail = shadowOf(feedback).getNextStartedActivity();
        }
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("(App v1.0b58, Model "));
    }
}
