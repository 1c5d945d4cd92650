/*
 * Tests how LanguageManager squares its state with the code LanguageStore saves under
 * "languageSel" in the "language_sp" preferences. init is expected to keep a stored code the app
 * offers and to clear both state and stored value otherwise. setSelLanguage takes a row index into
 * the offered languages. Afterwards the stored and selected codes are reset to empty.
 */
package app.locale;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void followDeviceLanguageAgain() {
        LanguageStore.INSTANCE.saveLanguage(app, "");
        LanguageManager.getState().setSelectedCode("");
    }

    /** At start a stored language is kept when offered, and dropped when the app no longer offers it. */
    @Test
    public void storedLanguageKeptOnlyWhileOffered() {
        // "ja" is expected to be offered, so init keeps it and the resolved locale follows it.
        LanguageStore.INSTANCE.saveLanguage(app, "ja");
        LanguageManager.init(app, null);
        assertEquals("ja", LanguageManager.getState().getSelectedCode());
        assertEquals("ja", LanguageManager.resolveSystemLocale(app).getLanguage());

        // "ko" is expected not to be offered. The default "x" passed to getString tells an emptied
        // stored value apart from a missing key.
        LanguageStore.INSTANCE.saveLanguage(app, "ko");
        LanguageManager.init(app, null);
        assertEquals("", LanguageManager.getState().getSelectedCode());
        assertEquals("", app.getSharedPreferences("language_sp", Context.MODE_PRIVATE).getString("languageSel", "x"));
    }

    /** A row index outside the offered languages changes nothing. */
    @Test
    public void unknownRowIsIgnored() {
        LanguageManager.init(app, null);
        // size() is one past the last valid index, the first row that does not exist.
        LanguageManager.setSelLanguage(LanguageManager.getState().getLanguageItems().size(), app);
        assertEquals("", LanguageManager.getState().getSelectedCode());
    }
}
