/*
 * Runs one of two callbacks, picked by kind. Kind 0 forwards the owner, cast to c8_2, and the
 * extra, cast to Xe_2, to the static c8_2.a. Every other kind offers a TotalCaptureResult to each
 * entry of a TaskQueue.Bucket.
 */
package app.callback2;

import android.hardware.camera2.TotalCaptureResult;

import com.inmobi.media.Xe_2;
import com.inmobi.media.c8_2;

import java.util.HashSet;

import app.camera.TaskQueue;

public final class CaptureTask
        implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object extra;

    public CaptureTask(int n, Object object, Object object2) {
        this.kind = n;
        this.owner = object;
        this.extra = object2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // Entries that report they are done with this result get removed.
                HashSet hashSet = new HashSet();
                for (TaskQueue.Entry entry : ((TaskQueue.Bucket) this.owner).entries) {
                    if (!entry.handleResult((TotalCaptureResult) this.extra)) continue;
                    hashSet.add(entry);
                }
                // Matching entries are collected during the loop and removed only afterwards, so
                // the entries are not changed while the for-each walks them. An empty set skips
                // the removal.
                if (hashSet.isEmpty()) break;
                ((TaskQueue.Bucket) this.owner).entries.removeAll(hashSet);
                break;
            }
            case 0: {
                c8_2.a((c8_2) this.owner, (Xe_2) this.extra);
            }
        }
    }
}
