package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceScanFragmentTest {

    /** The face camera places its hint under the face oval, by the margin the page computed, and shows it. */
    @Test
    public void hintShowsUnderFaceOval() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FaceScanFragment camera = new FaceScanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, camera, "camera").commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View hint = camera.getHintText();
        assertEquals(View.VISIBLE, hint.getVisibility());
        int margin = (int) host.getResources().getDimension(2131165753);
        int ovalBottom = (int) camera.getGraphicOverlay().getFaceOvalRect().bottom;
        assertEquals(ovalBottom + margin, ((ConstraintLayout.LayoutParams) hint.getLayoutParams()).topMargin);
    }
}
