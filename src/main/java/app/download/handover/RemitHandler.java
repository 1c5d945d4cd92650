/*
 * Writes download records to the database on its own HandlerThread and decodes each Message's what
 * field as a command. The value -3 forgets an id and deletes its stored info, -2 forgets one id,
 * -1 forgets a list of ids, and 0 persists a list of ids inside one transaction. Any other value
 * persists that single id. pendingIds records which ids have been written, and RemitStore reads it
 * to choose between database-backed and fallback storage. All messages run on one looper, so they
 * are handled in the order they were sent.
 */
package app.download.handover;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class RemitHandler implements Handler.Callback {
    public final RemitStore store;
    /**
     * Ids whose records were persisted through this handler; handleMessage adds and removes
     * entries on the handler thread.
     */
    public final HashSet pendingIds;
    public final Handler handler;

    public RemitHandler(RemitStore remitStore) {
        this.store = remitStore;
        this.pendingIds = new HashSet();
        // The thread is started before its looper is requested; getLooper waits until the thread
        // has prepared one.
        HandlerThread thread = new HandlerThread("OkDownload RemitHandoverToDB");
        thread.start();

        this.handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message message) {
        int what = message.what;
        RemitStore store = this.store;
        HashSet pendingIds = this.pendingIds;
        SqliteDbHelper dbHelper = store.dbHelper;
        if (what != -3) {
            if (what != -2) {
                if (what != -1) {
                    // The id is marked pending only after persistBlock returns without an
                    // IOException, so a failed write leaves the id on the fallback path.
                    if (what != 0) { // any other value is a single id to persist
                        try {
                            store.persistBlock(what);
                            pendingIds.add(what);
                        } catch (IOException e) {}
                    } else { // case 0 (batch)
                        List ids = (List) message.obj;
                        try {
                            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                            // The whole batch runs in one transaction. If any id throws,
                            // endTransaction runs without setTransactionSuccessful, the batch is
                            // rolled back, and pendingIds is not updated.
                            writableDatabase.beginTransaction();
                            try {
                                for (Integer integer : (List<Integer>) ids) {
                                    store.persistBlock(integer);
                                }
                                writableDatabase.setTransactionSuccessful();
                            } finally {
                                writableDatabase.endTransaction();
                            }
                            pendingIds.addAll(ids);
                            ids.toString();
                        } catch (IOException e) {
                            Objects.toString(ids);
                        }
                    }
                } else {
                    List ids = (List) message.obj;
                    pendingIds.removeAll(ids);
                    Objects.toString(ids);
                }
            } else {
                pendingIds.remove(message.arg1);
            }
        } else { // case -3
            int id = message.arg1;
            pendingIds.remove(id);
            dbHelper.removeInfo(id);
        }
        return true;
    }
}
