package android.content.initializer;

import static org.junit.Assert.assertSame;

import app.context.AppContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KotprefInitProviderTest {

    /** The start-up provider keeps the application context for code that runs before the app class. */
    @Test
    public void providerStartKeepsApplicationContext() {
        AppContext.context = null;
        Robolectric.buildContentProvider(KotprefInitProvider.class)
                .create("face.yoga.exercise.massage.skincare.kotprefinit");
        assertSame(RuntimeEnvironment.getApplication(), AppContext.context);
    }
}
