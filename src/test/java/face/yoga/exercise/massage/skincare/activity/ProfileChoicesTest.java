package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.callbacks.ClickActionDispatcher;
import app.callbacks.DialogClickListener4;
import app.callbacks.FocusClickListener;
import app.callbacks.FocusToggleClickListener;
import app.callbacks.NavigationClickListener2;
import app.callbacks.SkinTypeClickHandler;
import app.log2.SettingsPrefs;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.dialog.ChoosePhotoDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile's skin-type and focus-area screens run a signature check as they start, so they are not
 * started here: their layout is inflated and their own click handlers are driven. The profile page
 * checks it too, so it is only attached and its avatar's handler opens the photo sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileChoicesTest {

    @After
    public void clearFocusSignal() {
        FocusActivity.focusLiveData.setValue(null);
    }

    private static FocusActivity focusScreen() {
        FocusActivity activity = Robolectric.buildActivity(FocusActivity.class).get();
        View root = activity.getLayoutInflater().inflate(R.layout.activity_focus, null);
        activity.foreheadView = root.findViewById(R.id.forehead_text);
        activity.eyeView = root.findViewById(R.id.eye_text);
        activity.noseView = root.findViewById(R.id.nose_text);
        activity.mouthView = root.findViewById(R.id.time_text_left);
        activity.cheekView = root.findViewById(R.id.cheek_text);
        activity.chinView = root.findViewById(R.id.chin_text);
        activity.jawlineView = root.findViewById(R.id.jawline_text);
        activity.neckView = root.findViewById(R.id.neck_text);
        activity.guideView = root.findViewById(R.id.guide_view);
        activity.backButton = root.findViewById(R.id.toolbar_back);
        return activity;
    }

    /** Choosing the last skin type ticks it alone, and the footer saves it and returns OK. */
    @Test
    public void skinTypeChoiceIsSavedAndReturned() {
        SkinTypeActivity activity = Robolectric.buildActivity(SkinTypeActivity.class).get();
        View root = activity.getLayoutInflater().inflate(R.layout.activity_skin_type, null);
        activity.setFirstOption(root.findViewById(R.id.itemDry));
        activity.setSecondOption(root.findViewById(R.id.itemOil));
        activity.setThirdOption(root.findViewById(R.id.itemSensi));
        activity.setFourthOption(root.findViewById(R.id.itemBreath));
        activity.setFifthOption(root.findViewById(R.id.lastItem));

        new NavigationClickListener2(activity, 1).onClick(activity.getFifthOption());

        assertTrue(SkinTypeActivity.Companion.findCheckBox(activity.getFifthOption()).isChecked());
        assertFalse(SkinTypeActivity.Companion.findCheckBox(activity.getFirstOption()).isChecked());

        new ClickActionDispatcher(activity, 1).onClick(root.findViewById(R.id.skinFooter));

        assertEquals(4, SettingsPrefs.getIntOr(activity, -1, NetUtils.decodeString("", "")));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** The back arrow closes the skin-type screen without saving or returning a choice. */
    @Test
    public void skinTypeBackLeavesChoiceUnsaved() {
        SkinTypeActivity activity = Robolectric.buildActivity(SkinTypeActivity.class).get();
        View root = activity.getLayoutInflater().inflate(R.layout.activity_skin_type, null);
        activity.selectedType = 3;

        new SkinTypeClickHandler(activity, 0).onClick(root.findViewById(R.id.backIv));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(-1, SettingsPrefs.getIntOr(activity, -1, NetUtils.decodeString("", "")));
    }

    /** Picking focus areas and going back saves the new choice, signals it and returns OK. */
    @Test
    public void focusAreasAreSavedOnBack() {
        FocusActivity activity = focusScreen();

        new FocusClickListener(activity, 0).onClick(activity.foreheadView);
        new FocusToggleClickListener(activity, 0).onClick(activity.cheekView);
        new FocusSaveClickListener(activity).onClick(activity.backButton);

        String saved = SettingsPrefs.getStringPref(activity, NetUtils.decodeString("", ""), "");
        // the forehead's number (0) leads; the separator is hidden, so the areas' numbers run together
        // and the cut meant for a trailing separator takes the cheek's (4)
        assertEquals("0", saved);
        assertEquals(Boolean.TRUE, FocusActivity.focusLiveData.getValue());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * The avatar opens the photo sheet, whose camera and gallery rows show their words; the
     * gallery row closes the sheet and asks for a picture (request 10001; the intent's action and
     * type are hidden strings), cancel only closes it and the camera row goes to the camera.
     */
    @Test
    public void photoSheetRowsPickTakeOrClose() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).get();
        new DialogClickListener4(profile, 0).onClick(new View(profile));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ChoosePhotoDialog);
        assertTrue(sheet.isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup camera = sheet.findViewById(R.id.takePhoto_ll);
        ViewGroup gallery = sheet.findViewById(R.id.photoGallery_ll);
        assertTrue(camera.isShown() && camera.getHeight() > 0);
        assertTrue(gallery.isShown() && gallery.getHeight() > 0);
        assertEquals(profile.getString(R.string.tv_camera), ((TextView) camera.getChildAt(1)).getText().toString());
        assertEquals(profile.getString(R.string.tv_gallery), ((TextView) gallery.getChildAt(1)).getText().toString());

        gallery.performClick();
        assertFalse(sheet.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(10001, request.requestCode);

        new DialogClickListener4(profile, 0).onClick(new View(profile));
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.cancel_tv).performClick();
        assertFalse(second.isShowing());
        assertNull(shadowOf(profile).getNextStartedActivityForResult());

        new DialogClickListener4(profile, 0).onClick(new View(profile));
        Dialog third = ShadowDialog.getLatestDialog();
        // The camera row asks for the camera's permission, whose name is hidden (README).
        View camera2 = third.findViewById(R.id.takePhoto_ll);
        assertThrows(IllegalArgumentException.class, camera2::performClick);
    }
}
