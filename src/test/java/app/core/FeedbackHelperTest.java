package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.widget.alpha.activity.FeedbackActivity;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedbackHelperTest {

    // H11: opening feedback starts the feedback screen with its four reasons to pick from.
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
}
