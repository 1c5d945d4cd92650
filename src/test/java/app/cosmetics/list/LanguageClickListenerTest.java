package app.cosmetics.list;

import static org.junit.Assert.assertEquals;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageClickListenerTest {

    @After
    public void followDeviceLanguageAgain() {
        LanguageStore.INSTANCE.saveLanguage(RuntimeEnvironment.getApplication(), "");
        LanguageManager.getState().setSelectedCode("");
    }

    /** Picking a language row stores the language, closes the open screens and restarts the app. */
    @Test
    public void pickingLanguageStoresItAndRestartsApp() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageSwitcher.prepare(app);
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).get();
        Activity open = Robolectric.buildActivity(Activity.class).create().get();
        if (ActivityStack.Companion.getActivities() == null) {
            ActivityStack.Companion.setActivities(new Stack<>());
        }
        ActivityStack.Companion.getActivities().add(open);

        LanguageAdapter adapter = new LanguageAdapter(screen, screen.getLanguages(), new LanguageChangeHandler(screen));
        new LanguageClickListener(adapter, 1).onClick(new View(screen));

        assertEquals("de", LanguageManager.getState().getSelectedCode());
        assertEquals("de", app.getSharedPreferences("language_sp", Context.MODE_PRIVATE).getString("languageSel", ""));
        assertEquals("de", LanguageManager.getCurrentLocale().getLanguage());
        assertTrue(open.isFinishing());
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }
}
