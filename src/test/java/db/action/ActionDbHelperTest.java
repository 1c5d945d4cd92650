/*
 * Checks that the action database opener creates action_mapping and action_download with columns
 * that join on action_id. One row is written to each table through a writable handle, and that
 * handle is closed. A new readable handle then reads both values back in one join.
 */
package db.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionDbHelperTest {

    @Test
    public void schemaKeepsActionJsonAndDownloadVersion() {
        Context context = RuntimeEnvironment.getApplication();
        // insertOrThrow makes a missing table or column fail the test here rather than return -1.
        SQLiteDatabase db = ActionDbHelper.DbOpener.Companion.getWritable(context);
        ContentValues mapping = new ContentValues();
        mapping.put("action_id", 7);
        mapping.put("action_json", "{\"id\":7}");
        db.insertOrThrow("action_mapping", null, mapping);
        ContentValues download = new ContentValues();
        download.put("action_id", 7);
        download.put("version_json", 3);
        db.insertOrThrow("action_download", null, download);
        // The write handle is closed before a separate readable one is opened, so the join reads
        // the stored rows through a new handle.
        db.close();

        SQLiteDatabase read = ActionDbHelper.DbOpener.Companion.getReadable(context);
        try (Cursor c = read.rawQuery("SELECT m.action_json, d.version_json FROM action_mapping m"
                + " JOIN action_download d ON m.action_id = d.action_id WHERE m.action_id = ?", new String[]{"7"})) {
            // moveToFirst is false when the join matches nothing, for example if the two rows did
            // not share action_id 7.
            assertTrue(c.moveToFirst());
            assertEquals("{\"id\":7}", c.getString(0));
            assertEquals(3, c.getInt(1));
        }
        read.close();
    }
}
