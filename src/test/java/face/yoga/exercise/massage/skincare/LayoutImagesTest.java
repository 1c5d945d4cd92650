package face.yoga.exercise.massage.skincare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import app.callbacks.ProfileAgeClick;
import com.google.gson.avo.module.WorkoutListData;
import face.yoga.exercise.massage.skincare.activity.FocusAreActivity;
import face.yoga.exercise.massage.skincare.activity.ProfileActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LayoutImagesTest {

    /**
     * Image buttons that the code makes clickable show an image: the focus area's back arrow (it
     * closes the page), the age dialog's close cross (it closes the dialog) and the workout
     * player's previous/next pair.
     */
    @Test
    public void clickableImageButtonsAreVisible() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FocusAreActivity.class)
                .putExtra("", new WorkoutListData());
        FocusAreActivity focusArea = Robolectric.buildActivity(FocusAreActivity.class, intent).setup().get();
        assertVisible(focusArea.findViewById(R.id.iv_back_red)).performClick();
        assertTrue(focusArea.isFinishing());

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).get();
        new ProfileAgeClick(profile).onClick(new View(profile));
        Dialog ageDialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertVisible(ageDialog.findViewById(R.id.iv_close_2)).performClick();
        assertFalse(ageDialog.isShowing());

        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        player.setContentView(R.layout.activity_action);
        shadowOf(Looper.getMainLooper()).idle();
        assertVisible(player.findViewById(R.id.ic_prev));
        assertVisible(player.findViewById(R.id.ic_next));
    }

    /** The view is shown, holds a drawable of non-zero size and is laid out at a non-zero size. */
    private static ImageView assertVisible(ImageView view) {
        assertNotNull(view.getDrawable());
        assertTrue(view.getDrawable().getIntrinsicWidth() > 0 && view.getDrawable().getIntrinsicHeight() > 0);
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }
}
