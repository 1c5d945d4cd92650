package app.preload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.listener2.CallbackHub;
import app.workout.repo.WorkoutRepository2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.liulishuo.okdownload.OkDownloadProvider;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkoutDownloadFallbackTest {

    @After
    public void forgetFirebase() {
        FirebaseApp.getInstance().delete();
    }

    /** J7: a workout that neither the server nor the storage holds ends in the storage's error, which the course page hears, not in a wait. */
    @Test
    public void missingWorkoutDownloadFails() throws Exception {
        Robolectric.buildContentProvider(OkDownloadProvider.class).create(); // started from the manifest on a device
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create();
        AtomicReference<String> error = new AtomicReference<>();
        CallbackHub hub = new WorkoutPreloader().download(RuntimeEnvironment.getApplication(), 1302, 0, true);
        hub.addListener(new WorkoutRepository2.WorkoutLoadCallback() {
            @Override public void onSuccess() {}
            @Override public void onProgress(int progress) {}
            @Override public void onError(String message) { error.set(message); }
        });
        for (int i = 0; i < 200 && error.get() == null; i++) { // the download runs on its own thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("storage download error", error.get());
    }
}
