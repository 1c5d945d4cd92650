package app.ui8;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceScanFragmentBackTest {

    /** F1: the face camera's top-corner button (the one it shares with the result page) leaves the camera page. */
    @Test
    public void cornerButtonLeavesCameraPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FaceScanFragment camera = new FaceScanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, camera, "camera").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        camera.getCaptureButton().performClick();
        assertTrue(host.isFinishing());
    }
}
