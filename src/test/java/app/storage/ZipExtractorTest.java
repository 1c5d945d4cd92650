/*
 * Checks that ZipExtractor unpacks a zip at a path into a target folder and reports through
 * Callback2 calls for progress, an error or completion. A helper writes small text entries into a
 * temporary zip. The first test unpacks nested entries. The second gives an entry whose relative
 * path leaves the target, and expects an error and no written file.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Records the callbacks: progress counts onProgress calls, error keeps the last exception, and
     * complete is set by onComplete.
     */
    private static final class Result implements ZipExtractor.Callback2 {
        int progress;
        boolean complete;
        Exception error;

        @Override
        public void onProgress() {
            progress++;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }

        @Override
        public void onComplete() {
            complete = true;
        }
    }

    /**
     * Arguments alternate entry name and UTF-8 text, so the count must be even. The file name is
     * fixed, so this can be called once per temporary folder.
     */
    private File zip(String... namesAndTexts) throws Exception {
        File file = tmp.newFile("workout.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    /** A downloaded workout zip is unpacked into the workout's folder, sub-folders included. */
    @Test
    public void workoutZipIsUnpacked() throws Exception {
        // The target does not exist beforehand. The extractor creates it and the video/
        // sub-folder.
        File target = new File(tmp.getRoot(), "workout_1290");
        Result result = new Result();

        new ZipExtractor(zip("data.json", "{\"id\":1290}", "video/1.mp4", "frames").getPath(),
                target.getPath(), result).extract();

        assertTrue(result.complete);
        assertNull(result.error);
        // Two entries give one progress call.
        assertEquals(1, result.progress);
        assertEquals("{\"id\":1290}", new String(Files.readAllBytes(new File(target, "data.json").toPath()),
                StandardCharsets.UTF_8));
        assertTrue(new File(target, "video/1.mp4").isFile());
    }

    /** An entry that would land outside the workout's folder stops the unpacking with an error. */
    @Test
    public void entryOutsideTargetIsRejected() throws Exception {
        File target = new File(tmp.getRoot(), "workout_1290");
        Result result = new Result();

        // The entry resolves to the sibling folder workout_12900, whose path begins with the
        // target's path string. A bare string-prefix check would let it through, and the extractor
        // still rejects it.
        new ZipExtractor(zip("../workout_12900/evil.txt", "x").getPath(), target.getPath(), result).extract();

        assertFalse(result.complete);
        assertTrue(result.error.getMessage().contains("Zip Path Traversal"));
        // Nothing was written into the sibling folder.
        assertFalse(new File(tmp.getRoot(), "workout_12900/evil.txt").exists());
    }
}
