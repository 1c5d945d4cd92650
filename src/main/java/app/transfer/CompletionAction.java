/*
 * Handles the second phase of a two-phase load: it is called with an index and a final flag while
 * the items download. It is built by ProgressAction with the same model, listener, total, offset
 * and time, and adds entries.size() to the index so the progress bar carries on from where the
 * first phase stopped.
 */
package app.transfer;

import app.context.AppContextHolder;

import app.download.config.DownloadParam;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import media.download.VideoDownloader;

import app.analytics.PresetTable;

import kotlinx.coroutines.CoroutineScope;

/**
 * Progress callback for the items; finishes loading once they are done.
 */
public final class CompletionAction implements Function2 {
    /**
     * The count of all files across both phases, used as the divisor for the percentage.
     */
    public final int total;
    public final int offset;
    public final long timeMillis;
    public final ProgressListener listener;
    public final List entries;
    public final List items;
    public final CourseViewModel model;

    public CompletionAction( int total, int offset, long timeMillis, CourseViewModel model, ProgressListener listener, List items, List entries){
        this.model = model;
        this.total = total;
        this.items = items;
        this.timeMillis = timeMillis;
        this.listener = listener;
        this.entries = entries;
        this.offset = offset;
    }

    /**
     * Once the index reaches items.size() or the final flag is set, it ends loading, but only if
     * the items list is empty or VideoDownloader reports the items as downloaded with the default
     * preset. Otherwise it returns early and reports no progress. Calls that are not final then
     * report offset plus (entries.size() + index) * 100 / total. For example, with 4 entries,
     * index 3, total 10 and offset 0, this gives 70.
     */
    @Override
    public final Object invoke( Object rawIndex,  Object rawFinal) {
        int index  = (Integer)rawIndex;
        boolean isFinal  = (Boolean)rawFinal;
        String tag = this.model.tag;
        if (this.items.size() == index || isFinal) {
            DownloadParam lowPreset = PresetTable.lowPreset;
            long time = this.timeMillis;
            DownloadParam preset = PresetTable.selectDefaultPreset(time, false);
            if (!this.items.isEmpty()) {
                CoroutineScope scope = VideoDownloader.scope;
                // Returns without touching loading or the listener, so loading ends only on a
                // later call whose check passes.
                if (!VideoDownloader.isDownloaded(AppContextHolder.getContext(), this.items, preset)) {
                    return Unit.INSTANCE;
                }
            }

            // Clears the loading flag before the listener is told to finish.
            this.model.loading.set(false);
            this.listener.setProgress(100);
            this.listener.complete();
        }

        if (!isFinal) {
            // The sum is worked out as a float and then truncated toward zero, so 6.9 percent
            // shows as 6; total should be non-zero.
            int percent = (int)((float)(this.entries.size() + index) * 100.0F / (float)this.total);
            this.listener.setProgress(this.offset + percent);
        }

        return Unit.INSTANCE;
    }
}
