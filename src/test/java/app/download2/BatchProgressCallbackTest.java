package app.download2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.download3.DownloadRequest;
import app.download3.DownloadResult;
import app.transfer.DownloadCallback;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A batch of downloads tells its listener of each finished file by the count done so far, then of
 * the whole batch, whichever name the listener gives these events.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchProgressCallbackTest {

    private final List<String> heard = new ArrayList<>();

    private final DownloadCallback listener = new DownloadCallback(
            message -> { heard.add("failed"); return Unit.INSTANCE; },
            (done, last) -> { heard.add(done + (((Boolean) last) ? " last" : "")); return Unit.INSTANCE; });

    private BatchProgressCallback batch(long id, int total) {
        DownloadListenerRegistry.INSTANCE.getListenersById().getValue().put(id, listener);
        return new BatchProgressCallback(id, new AtomicInteger(total), new AtomicInteger(0), total, "Liveaction",
                BatchDownloader.Companion.getInstance().getValue());
    }

    private static DownloadResult result(boolean success, String name) {
        return new DownloadResult(success, "https://video.example/" + name, null, null, "main", name);
    }

    @Test
    public void filesAreCountedThenTheBatchCompletes() {
        BatchProgressCallback callback = batch(7L, 2);
        callback.accept(result(true, "12_video_1"));
        callback.accept(result(true, "15_video_1"));
        assertEquals(List.of("1", "2", "0 last"), heard);
    }

    @Test
    public void aFailedFileFailsTheBatch() {
        BatchProgressCallback callback = batch(8L, 2);
        callback.accept(result(true, "12_video_1"));
        callback.accept(result(false, "15_video_1"));
        assertEquals(List.of("1", "failed"), heard);
    }

    /** A batch whose download ends in an error (here a file with no folder to write to) can be asked for again. */
    @Test
    public void aBatchThatErredCanBeAskedForAgain() throws Exception {
        List<DownloadRequest> files = List.of(new DownloadRequest("https://video.example/12_video", new File("12_video"), "", "12_video_1", 10));
        for (int i = 0; i < 2; i++) {
            BatchDownloader.Companion.getInstance().getValue().downloadBatch(9L, files, listener);
            for (int wait = 0; wait < 100 && heard.size() <= i; wait++) { // the error comes back through a worker thread
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(List.of("failed", "failed"), heard);
    }
}
