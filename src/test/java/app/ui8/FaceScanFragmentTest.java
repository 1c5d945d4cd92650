package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceScanFragmentTest {

    private AppCompatActivity host;
    private FaceScanFragment camera;

    @Before
    public void openCameraPage() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        camera = new FaceScanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, camera, "camera").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The face camera places its hint under the face oval, by the margin the page computed, and shows it. */
    @Test
    public void hintShowsUnderFaceOval() {

        View hint = camera.getHintText();
        assertEquals(View.VISIBLE, hint.getVisibility());
        int margin = (int) host.getResources().getDimension(2131165753);
        int ovalBottom = (int) camera.getGraphicOverlay().getFaceOvalRect().bottom;
        assertEquals(ovalBottom + margin, ((ConstraintLayout.LayoutParams) hint.getLayoutParams()).topMargin);
    }

    /** F1: the face camera's top-corner button (the one it shares with the result page) leaves the camera page. */
    @Test
    public void cornerButtonLeavesCameraPage() {
        camera.getCaptureButton().performClick();
        assertTrue(host.isFinishing());
    }
}
