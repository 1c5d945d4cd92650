package app.ui8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.dialog.PermissionBottomSheetDialog;
import face.yoga.exercise.massage.skincare.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /**
     * The face camera shows its large shutter and its smaller exit, and asks for the camera in a
     * sheet whose buttons read Allow and Not now; the shutter starts taking the photo and the exit
     * leaves the camera page.
     */
    @Test
    public void shutterAndExitShowAndWork() {
        PermissionBottomSheetDialog sheet = (PermissionBottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.allow), sheet.getTvTitle().getText().toString());
        assertEquals(host.getString(R.string.not_now), sheet.getTvMsg().getText().toString());
        sheet.getTvMsg().performClick();
        assertFalse(sheet.isShowing());

        ImageView shutter = camera.getCloseButton();
        ImageView exit = camera.getCaptureButton();
        for (ImageView button : new ImageView[] {shutter, exit}) {
            assertTrue(button.isShown());
            assertNotNull(button.getDrawable());
            assertTrue(button.getHeight() > 0);
        }
        assertTrue(shutter.getWidth() > exit.getWidth());

        shutter.performClick();
        assertTrue(camera.getCapturing());
        assertFalse(host.isFinishing());
        exit.performClick();
        assertTrue(host.isFinishing());
    }
}
