package face.yoga.exercise.massage.skincare.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    /** A data-only push message shows nothing. */
    @Test
    public void dataOnlyMessageShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("campaign", "spring");
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).get();

        service.onMessageReceived(new RemoteMessage(data));

        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
