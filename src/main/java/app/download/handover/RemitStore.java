/*
 * Implements BreakpointStore by keeping task records in a fallback store and copying them to
 * SQLite in the background through RemitHandler. While a task's id is in the handler's pendingIds,
 * progress, resumability and find-or-create calls go to the SQLite-backed store; otherwise they go
 * to the fallback store. onTaskStarted schedules a persist 1500 ms later. onTaskEnd and remove
 * cancel that timer, then queue either a deletion or a final persist followed by dropping the id
 * from pendingIds.
 */
package app.download.handover;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import android.os.Handler;
import android.os.Message;

import com.liulishuo.okdownload.core.breakpoint.BreakpointStoreOnSQLite;

import java.io.IOException;

import com.liulishuo.okdownload.DownloadTask;
import exceptions.ResumeFailedException;
import com.liulishuo.okdownload.core.cause.EndCause;

public final class RemitStore implements BreakpointStore {
    /**
     * This field initializer runs before the constructor body, so the handler thread already
     * exists before sqliteStore, fallbackStore and dbHelper are assigned.
     */
    public final RemitHandlerHolder handlerHolder = new RemitHandlerHolder(this);
    public final FallbackStore fallbackStore;
    public final SqliteDbHelper dbHelper;
    public final BreakpointStoreOnSQLite sqliteStore;

    public RemitStore(BreakpointStoreOnSQLite sqliteStore) {
        this.sqliteStore = sqliteStore;
        this.fallbackStore = sqliteStore.b;
        this.dbHelper = sqliteStore.a;
    }

    @Override
    public void updateProgress(BreakpointInfo info, int blockIndex, long increaseLength) throws IOException {
        int id = info.id;
        if (!this.handlerHolder.handler.pendingIds.contains(id)) {
            this.fallbackStore.updateProgress(info, blockIndex, increaseLength);
            return;
        }
        this.sqliteStore.a(info, blockIndex, increaseLength);
    }

    @Override
    public boolean isFileDirty(int id) {
        return this.sqliteStore.b(id);
    }

    @Override
    public boolean isResumable(BreakpointInfo info) throws ResumeFailedException {
        int id = info.id;
        if (!this.handlerHolder.handler.pendingIds.contains(id)) {
            return this.fallbackStore.isResumable(info);
        }
        return this.sqliteStore.c(info);
    }

    @Override
    public void onTaskEnd(int id, EndCause cause, IOException exception) {
        this.fallbackStore.onTaskEnd(id, cause, exception);
        // On completion, the delayed persist is cancelled, and a -3 message both drops the id from
        // pendingIds and deletes its database row.
        if (cause == EndCause.COMPLETED) {
            RemitHandler remitHandler = this.handlerHolder.handler;
            remitHandler.handler.removeMessages(id);
            Handler handler = remitHandler.handler;
            Message message = handler.obtainMessage(-3);
            message.arg1 = id;
            handler.sendMessage(message);
        } else {
            RemitHandler remitHandler = this.handlerHolder.handler;
            Handler handler = remitHandler.handler;
            // handler and syncHandler refer to the same Handler object.
            Handler syncHandler = remitHandler.handler;
            handler.removeMessages(id);
            try {
                // If the id was never persisted, a message whose what equals the id persists it at
                // once. The finally block then queues -2, which runs after that persist on the
                // same looper and removes the id from pendingIds. For example, if task 7 fails
                // before its 1500 ms timer fires, the timer is cancelled, message 7 writes the
                // record, and then -2 with arg1 7 drops 7 from the set.
                if (!remitHandler.pendingIds.contains(id)) {
                    syncHandler.sendEmptyMessage(id);
                }
            } finally {
                Message message = syncHandler.obtainMessage(-2);
                message.arg1 = id;
                syncHandler.sendMessage(message);
            }
        }
    }

    @Override
    public boolean hasTaskFile(int id) {
        return this.sqliteStore.b.hasTaskFile(id);
    }

    @Override
    public boolean supportsResume() {
        return false;
    }

    @Override
    public void onTaskStarted(int id) {
        this.sqliteStore.g(id);
        RemitHandlerHolder holder = this.handlerHolder;
        RemitHandler remitHandler = holder.handler;
        // Clearing earlier messages for this id first leaves a restarted task with only one
        // pending persist, timed from its latest start.
        remitHandler.handler.removeMessages(id);
        remitHandler.handler.sendEmptyMessageDelayed(id, holder.delayMillis);
    }

    @Override
    public BreakpointInfo get(int id) {
        return this.sqliteStore.b.get(id);
    }

    @Override
    public boolean isBlockCompleted(int id) {
        return this.sqliteStore.h(id);
    }

    @Override
    public BreakpointInfo insert(DownloadTask task, BreakpointInfo info) {
        return this.sqliteStore.b.insert(task, info);
    }

    @Override
    public BreakpointInfo findOrCreateInfo(DownloadTask task) throws ResumeFailedException {
        int id = task.id;
        if (!this.handlerHolder.handler.pendingIds.contains(id)) {
            return this.fallbackStore.findOrCreateInfo(task);
        }
        return this.sqliteStore.j(task);
    }

    @Override
    public String findFilename(String key) {
        return this.sqliteStore.b.findFilename(key);
    }

    @Override
    public int findId(DownloadTask task) {
        return this.sqliteStore.b.findId(task);
    }

    /**
     * Runs on the handler thread. It deletes any stored row first, then reinserts only a record
     * that exists, has a filename and has a positive total offset. For example, a record whose
     * total offset is 0 ends up with no row at all.
     */
    public void persistBlock(int blockId) throws ResumeFailedException {
        dbHelper.removeInfo(blockId);
        BreakpointInfo info = fallbackStore.get(blockId);
        if (info == null || info.filenameHolder.value == null || info.getTotalOffset() <= 0L) {
            return;
        }
        dbHelper.insertInfo(info);
    }

    @Override
    public void remove(int id) {
        // Uses the same queueing as a completed task: the delayed persist is cancelled, then -3
        // drops the id and deletes its row.
        fallbackStore.remove(id);
        RemitHandlerHolder holder = handlerHolder;
        RemitHandler handler = holder.handler;
        handler.handler.removeMessages(id);
        Handler h = handler.handler;
        Message removeMsg = h.obtainMessage(-3);
        removeMsg.arg1 = id;
        h.sendMessage(removeMsg);
    }
}
