package face.yoga.exercise.massage.skincare.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import app.log.Logger2;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    /**
     * A push message with a title goes to the notifier, which stops on the hidden name of the
     * notification service and logs it; a data-only message goes nowhere.
     */
    @Test
    public void titledMessageReachesNotifier() {
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("campaign", "spring");
        String before = Logger2.getLogs();
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(before, Logger2.getLogs());

        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Spring offer");
        service.onMessageReceived(new RemoteMessage(data));
        assertTrue(Logger2.getLogs().substring(before.length()).contains("cosmetic notify error = java.lang.NullPointerException"));
    }
}
