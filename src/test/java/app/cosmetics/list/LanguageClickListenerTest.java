/*
 * Checks under Robolectric what tapping a row of the language list does. Before each test an
 * unstarted LanguageActivity is built and one created plain activity is pushed onto the shared
 * ActivityStack. pickRow wraps the screen's own language list in a LanguageAdapter and fires a
 * LanguageClickListener for one row. The tests then read the selection from LanguageManager's
 * state, the stored preference and the current locale. They also check whether the open activity
 * is finishing and which activity the screen started next. After each test the stored and selected
 * codes are reset to empty.
 */
package app.cosmetics.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import app.core.ActivityStack;
import app.locale.LanguageManager;
import app.locale.LanguageStore;
import app.locale.LanguageSwitcher;
import face.yoga.exercise.massage.skincare.activity.LanguageActivity;
import face.yoga.exercise.massage.skincare.activity.SplashActivity;
import java.util.Stack;
import language.LanguageChangeHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageClickListenerTest {

    /**
     * LanguageStore.INSTANCE and LanguageManager's state live outside any test instance, so a code
     * left here would become the starting selection of the next test.
     */
    @After
    public void followDeviceLanguageAgain() {
        LanguageStore.INSTANCE.saveLanguage(RuntimeEnvironment.getApplication(), "");
        LanguageManager.getState().setSelectedCode("");
    }

    private LanguageActivity screen;
    private Activity open;

    /** The language screen (attached: its start runs the signature check) over one open screen. */
    @Before
    public void openLanguageScreen() {
        LanguageSwitcher.prepare(RuntimeEnvironment.getApplication());
        // get() without create() leaves onCreate uncalled. The screen serves only as a Context, as
        // the source of the language list and as the activity whose started intents are recorded.
        screen = Robolectric.buildActivity(LanguageActivity.class).get();
        // create() runs onCreate, giving a live activity whose isFinishing() can later show
        // whether the click closed it.
        open = Robolectric.buildActivity(Activity.class).create().get();
        // The stack is a nullable static that is made only when absent, so entries pushed by
        // earlier tests may still sit beneath this one.
        if (ActivityStack.Companion.getActivities() == null) {
            ActivityStack.Companion.setActivities(new Stack<>());
        }
        ActivityStack.Companion.getActivities().add(open);
    }

    /**
     * position indexes screen.getLanguages(); the tests pass 1, and their assertions expect that
     * row to be "de".
     */
    private void pickRow(int position) {
        LanguageAdapter adapter = new LanguageAdapter(screen, screen.getLanguages(), new LanguageChangeHandler(screen));
        // The click goes straight to the listener with a fresh View, so no list widget or layout
        // has to be inflated.
        new LanguageClickListener(adapter, position).onClick(new View(screen));
    }

    /** Picking a language row stores the language, closes the open screens and restarts the app. */
    @Test
    public void pickingLanguageStoresItAndRestartsApp() {
        Application app = RuntimeEnvironment.getApplication();
        pickRow(1);

        // The pick must show up in three places: the in-memory state, the "languageSel" key of the
        // "language_sp" preferences, and the locale LanguageManager reports.
        assertEquals("de", LanguageManager.getState().getSelectedCode());
        assertEquals("de", app.getSharedPreferences("language_sp", Context.MODE_PRIVATE).getString("languageSel", ""));
        assertEquals("de", LanguageManager.getCurrentLocale().getLanguage());
        assertTrue(open.isFinishing());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }

    /** Picking the language already in use keeps the open screens and does not restart the app. */
    @Test
    public void pickingLanguageInUseChangesNothing() {
        // Pre-selecting "de", the code of row 1, makes the click below pick the language already
        // in use.
        LanguageManager.getState().setSelectedCode("de");
        pickRow(1);

        assertEquals("de", LanguageManager.getState().getSelectedCode());
        assertFalse(open.isFinishing());
        // getNextStartedActivity returns null when nothing was started, so this shows that no
        // restart intent was sent.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
