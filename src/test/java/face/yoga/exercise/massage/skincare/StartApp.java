package face.yoga.exercise.massage.skincare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app with Robolectric as its host: launches the manifest's launcher activity, lets the
 * main looper and its timers run as on a device, follows each screen that the app starts, and
 * writes a screenshot of each to target/screens/ under the name of its activity.
 *
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int MAX_SCREENS = 10;
    private static final Duration RUN_TIME = Duration.ofSeconds(10);

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && intent.getComponent() != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(RUN_TIME);
            Activity activity = controller.get();
            File file = new File(dir, String.format("%02d-%s.png", screen, type.getSimpleName()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            screenshot(activity.getWindow().getDecorView(), top, file);
            System.out.println("screen " + screen + ": " + type.getName() + " -> " + file);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (intent != null) {
            System.out.println("then hands on outside the app: " + intent);
        }
    }

    /** Draws the screen, and the dialog it shows (if any) centred on it, as a device would show them. */
    private static void screenshot(View view, View top, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        if (top != null && top.getWidth() > 0) {
            canvas.translate((view.getWidth() - top.getWidth()) / 2f, (view.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
