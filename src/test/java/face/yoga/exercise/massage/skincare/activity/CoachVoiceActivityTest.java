package face.yoga.exercise.massage.skincare.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import app.callbacks.VoiceConfigClickListener;
import app.voice.GuidePrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The voice language row of the coach voice page. The page's rows cannot be drawn here, so the
 * page is only attached (not created) and the row's click handler is run directly.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachVoiceActivityTest {

    // The voice language row lists the voice engine's languages and keeps the one picked.
    @Test
    public void voiceLanguageRowSavesPickedLanguage() {
        GuidePrefs.instance.getPreferences().edit()
                .putString("voice_config", "{\"result\":\"success\",\"data\":\"[\\\"en-US\\\",\\\"de-DE\\\"]\"}")
                .commit();
        CoachVoiceActivity activity = Robolectric.buildActivity(CoachVoiceActivity.class).get();

        new VoiceConfigClickListener(activity).onClick(new View(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        ListView list = ((AlertDialog) dialog).getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("German - Germany", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        assertEquals("de-DE", GuidePrefs.instance.getSelectedLocale());
    }

    // Without the engine's voice data the row asks the system to install it.
    @Test
    public void voiceLanguageRowWithoutVoiceDataAsksToInstallIt() {
        CoachVoiceActivity activity = Robolectric.buildActivity(CoachVoiceActivity.class).get();
        new VoiceConfigClickListener(activity).onClick(new View(activity));
        assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA",
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
