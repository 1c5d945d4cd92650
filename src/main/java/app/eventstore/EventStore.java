/*
 * Keeps events on disk as UTF-8 text files and lists them back. persistEvent writes one file per
 * event into a session directory under store.c, naming it from a per-instance counter. It then
 * deletes the lowest-named files in that directory until their count fits the limit from settings.
 * listEventFiles and listSessionIds only read the directories held by fileStore.
 */
package app.eventstore;

import N4.B_2;

import W7.k;

import Y7.F_2;

import android.util.Log;

import app.eventstore.a_2;
import app.eventstore.b_2;
import app.eventstore.c_2;
import app.eventstore.f_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventStore {
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    public static final int prefixLength;
    public static final Z7.a_2 transformer;
    public static final a_2 nameComparator;
    public static final b_2 sessionComparator;
    /**
     * Starts at 0 for each instance. getAndIncrement gives concurrent callers distinct numbers.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final f_2 fileStore;
    public final k logger;
    public final d8.e_2 settings;

    static {
        prefixLength = 15;
        transformer = new Z7.a_2();
        nameComparator = new a_2();
        sessionComparator = new b_2();
    }

    public EventStore(f_2 fileStore, d8.e_2 settings, k logger) {
        this.fileStore = fileStore;
        this.settings = settings;
        this.logger = logger;
    }

    /**
     * The result of delete is ignored, so a file that cannot be removed is skipped without notice.
     */
    public static void deleteFiles(List list) {
        for (File file : (List<File>) list) {
            file.delete();
        }
    }

    /**
     * Reads in 8192-byte chunks until read returns -1 at end of file, then decodes everything as
     * UTF-8. The stream is closed even if a read throws.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    return new String(bytes.toByteArray(), utf8Charset);
                }
                bytes.write(buffer, 0, read);
            }
        } finally {
            fileInputStream.close();
        }
    }

    /**
     * Replaces any existing content, since the FileOutputStream is opened without append.
     */
    public static void writeFile(File file, String str) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), utf8Charset);
        try {
            writer.write(str);
        } finally {
            writer.close();
        }
    }

    /**
     * Files from store.e and store.f are sorted together with nameComparator. Files from store.d
     * are sorted on their own and appended, so they always come after the other two groups.
     */
    public ArrayList listEventFiles() {
        ArrayList arrayList = new ArrayList();
        f_2 store = this.fileStore;
        arrayList.addAll(f_2.e(store.e.listFiles()));
        arrayList.addAll(f_2.e(store.f.listFiles()));
        a_2 comparator = nameComparator;
        Collections.sort(arrayList, comparator);
        List queued = f_2.e(store.d.listFiles());
        Collections.sort(queued, comparator);
        arrayList.addAll(queued);
        return arrayList;
    }

    /**
     * Entry names under store.c in reverse natural string order, so "b" comes before "a". The
     * TreeSet drops duplicate names.
     */
    public NavigableSet listSessionIds() {
        return new TreeSet(f_2.e(this.fileStore.c.list())).descendingSet();
    }

    public void persistEvent(F_2.e_2.d_2 event, String str, boolean z) {
        f_2 store = this.fileStore;
        d8.c_2.b_2 sessionSettings = this.settings.b().a;
        String serialized = Z7.a_2.a.a(event);
        // Zero-pads the counter to ten digits, so 7 becomes "0000000007" and 42 becomes
        // "0000000042". This keeps string order equal to numeric order.
        String format = String.format(Locale.US, "%010d", new Object[]{Integer.valueOf(this.eventCounter.getAndIncrement())});
        String fileName = B_2.a("event", format, z ? "_" : "");
        try {
            writeFile(store.b(str, fileName), serialized);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + str, e);
        }
        c_2 filter = new c_2();
        File file = new File(store.c, str);
        file.mkdirs();
        List<File> files = f_2.e(file.listFiles(filter));
        // Compares only the first 15 characters of each name, so the lowest names come first and
        // are the first deleted.
        Collections.sort(files, new FileNameComparator());
        // Delete the oldest event files until the session is within its limit
        int size = files.size();
        for (File eventFile : files) {
            int i = sessionSettings.a;
            // Example: with a limit of 3 and 5 files, the first two sorted files are deleted. size
            // then reaches 3 and the method returns.
            if (size > i) {
                f_2.d(eventFile);
                size--;
            } else {
                return;
            }
        }
    }
}
