/*
 * Exercises the workout and exercise-video downloads in a Robolectric app where no real server
 * answers. The first test asks WorkoutPreloader for workout 1302, part 0, and waits on the
 * CallbackHub listener for the storage error. It then writes a one-entry zip under the app's files
 * directory and checks that a repeat download succeeds and leaves a valid workout. The second test
 * builds a CourseActivity, records every OkDownload task's URL and end cause through a monitor,
 * and asks for videos 12 and 15. Both loops sleep and idle the main looper, since results come
 * from other threads through it.
 */
package app.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.analytics.PresetTable;
import app.listener2.CallbackHub;
import app.workout.repo.WorkoutRepository2;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.avo.module.WorkoutData;
import com.google.gson.avo.module.WorkoutListData;
import com.liulishuo.okdownload.DownloadMonitor;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.obrobex.admob.WorkoutFileUtils;
import face.yoga.exercise.massage.skincare.activity.CourseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkoutDownloadFallbackTest {

    /**
     * getInstance() returns the default FirebaseApp that each test's FirebaseInitProvider made;
     * deleting it lets the next test create it again.
     */
    @After
    public void forgetFirebase() {
        FirebaseApp.getInstance().delete();
    }

    /**
     * A workout that neither the server nor the storage holds ends in the storage's error, which the course page
     * hears, not in a wait; once the storage holds the workout's zip, the download unpacks it.
     */
    @Test
    public void missingWorkoutDownloadFails() throws Exception {
        Robolectric.buildContentProvider(OkDownloadProvider.class).create(); // started from the manifest on a device
        // Creating this provider initialises the default FirebaseApp, which the storage download
        // and the after-method's getInstance() both need.
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create();
        AtomicReference<String> error = new AtomicReference<>();
        // The listener is attached after download() returns, so the test depends on the outcome
        // arriving later, through the main looper.
        CallbackHub hub = new WorkoutPreloader().download(RuntimeEnvironment.getApplication(), 1302, 0, true);
        hub.addListener(new WorkoutRepository2.WorkoutLoadCallback() {
            @Override public void onSuccess() {}
            @Override public void onProgress(int progress) {}
            @Override public void onError(String message) { error.set(message); }
        });
        for (int i = 0; i < 200 && error.get() == null; i++) { // the download runs on its own thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The exact text handed to onError is what the course page hears.
        assertEquals("storage download error", error.get());

        // The file name repeats the download arguments, workout 1302 and part 0. The single entry
        // places a file named workout holding "{}" under folder 0.
        File object = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase-storage/workout/1302/0.zip");
        object.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(object))) {
            zip.putNextEntry(new ZipEntry("0/workout"));
            zip.write("{}".getBytes());
        }
        // The reference stays null until either callback fires, which lets the loop tell "no
        // answer yet" apart from a failure.
        AtomicReference<Boolean> done = new AtomicReference<>();
        new WorkoutPreloader().download(RuntimeEnvironment.getApplication(), 1302, 0, true).addListener(new WorkoutRepository2.WorkoutLoadCallback() {
            @Override public void onSuccess() { done.set(true); }
            @Override public void onProgress(int progress) {}
            @Override public void onError(String message) { done.set(false); }
        });
        // At most 200 rounds of 50 ms, ten seconds in all.
        for (int i = 0; i < 200 && done.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.get());
        // This checks the unpacked files on disk for workout 1302, part 0.
        assertTrue(WorkoutFileUtils.isWorkoutValid(RuntimeEnvironment.getApplication(), 1302, 0, false));
    }

    /** The course page asks for each exercise video at the video host that the app sets when it starts. */
    @Test
    public void courseVideosComeFromTheAppsVideoHost() throws Exception {
        Robolectric.buildContentProvider(OkDownloadProvider.class).create();
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create();
        List<String> asked = new CopyOnWriteArrayList<>();
        List<EndCause> ended = new CopyOnWriteArrayList<>();
        // The monitor sees every task OkDownload runs in this process: taskStart records the URL
        // and taskEnd the cause.
        OkDownload.with().setMonitor(new DownloadMonitor() {
            @Override public void taskStart(DownloadTask task) { asked.add(task.getUrl()); }
            @Override public void taskDownloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {}
            @Override public void taskDownloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {}
            @Override public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) { ended.add(cause); }
        });
        // CourseActivity reads the list from an extra with an empty key; one named WorkoutData is
        // enough for setup() to finish.
        WorkoutListData list = new WorkoutListData();
        WorkoutData data = new WorkoutData();
        data.name = "Course";
        list.workoutDataList.add(data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("", list);
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();

        // The callback is a Kotlin function, so the lambda has to return Unit.
        course.downloadActionVideos(List.of(12, 15), PresetTable.selectAltPreset(1290, false), false, (index, last) -> kotlin.Unit.INSTANCE);
        // Waits until both tasks have ended or ten seconds pass.
        for (int i = 0; i < 200 && ended.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, asked.size()); // the two videos download side by side, in either order
        // Each video id becomes a path segment of the form id_video under the host's
        // liveaction_config folder.
        assertEquals(Set.of("https://video.example/woman/videos_720/liveaction_config/12_video",
                "https://video.example/woman/videos_720/liveaction_config/15_video"), new HashSet<>(asked));
        assertEquals(List.of(EndCause.ERROR, EndCause.ERROR), ended); // the placeholder host can't be reached here
        // The toast is checked by a separate wait, since it can arrive after the tasks have ended.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Comparing against the page's own string resource makes the check follow the current
        // locale.
        assertEquals(course.getString(2132018614), ShadowToast.getTextOfLatestToast()); // the page hears the failure
    }
}
