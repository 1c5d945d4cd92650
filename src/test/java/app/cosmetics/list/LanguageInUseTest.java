package app.cosmetics.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import app.core.ActivityStack;
import app.locale.LanguageManager;
import app.locale.LanguageStore;
import app.locale.LanguageSwitcher;
import face.yoga.exercise.massage.skincare.activity.LanguageActivity;
import java.util.Arrays;
import java.util.Stack;
import language.LanguageChangeHandler;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageInUseTest {

    @After
    public void followDeviceLanguageAgain() {
        LanguageStore.INSTANCE.saveLanguage(RuntimeEnvironment.getApplication(), "");
        LanguageManager.getState().setSelectedCode("");
    }

    /** Picking the language already in use keeps the open screens and does not restart the app. */
    @Test
    public void pickingLanguageInUseChangesNothing() {
        LanguageSwitcher.prepare(RuntimeEnvironment.getApplication());
        LanguageManager.getState().setSelectedCode("de");
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).get();
        Activity open = Robolectric.buildActivity(Activity.class).create().get();
        if (ActivityStack.Companion.getActivities() == null) {
            ActivityStack.Companion.setActivities(new Stack<>());
        }
        ActivityStack.Companion.getActivities().add(open);

        LanguageAdapter adapter = new LanguageAdapter(screen, Arrays.asList("English", "Deutsch", "Español"),
                new LanguageChangeHandler(screen));
        new LanguageClickListener(adapter, 1).onClick(new View(screen));

        assertEquals("de", LanguageManager.getState().getSelectedCode());
        assertFalse(open.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
