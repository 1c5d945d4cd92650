/*
 * Handles the first phase of a two-phase load. It reports progress while the entries download,
 * then hands the items to VideoDownloader. The hand-off passes this same model, listener, total,
 * offset and time to a CompletionAction wrapped with an ErrorCallback, so both phases share one
 * progress bar and one loading flag.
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

import app.strings.NetUtils;

/**
 * Progress callback for the entries; once they are done it starts downloading the items.
 */
public final class ProgressAction implements Function2 {
    public final int total;
    public final int offset;
    public final long timeMillis;
    public final ProgressListener listener;
    public final List entries;
    public final List items;
    public final CourseViewModel model;


    public ProgressAction(int total, int offset, long timeMillis, CourseViewModel model, ProgressListener listener, List items, List entries){
        this.model = model;
        this.total = total;
        this.items = items;
        this.listener = listener;
        this.entries = entries;
        this.timeMillis = timeMillis;
        this.offset = offset;
    }

    /**
     * Progress in this phase is offset plus index * 100 / total. For example, with total 10 and
     * offset 0, index 2 shows 20, and the next phase goes on from the number of entries.
     */
    @Override
    public final Object invoke( Object rawIndex,  Object rawFinal) {
        int index  = (Integer)rawIndex;
        boolean isFinal  = (Boolean)rawFinal;
        String tag = this.model.tag;
        // When there are no items there is no second phase, so a final call ends loading straight
        // away.
        if (isFinal && this.items.isEmpty()) {
            this.model.loading.set(false);
            this.listener.setProgress(100);
            this.listener.complete();
            return Unit.INSTANCE;
        } else {
            // Starts the second phase when the index reaches the number of entries, or when the
            // final flag is set early.
            if (this.entries.size() == index || isFinal) {
                DownloadParam lowPreset = PresetTable.lowPreset;
                long time = this.timeMillis;
                // The entries are checked against the alternate preset, while the items below are
                // downloaded with the default preset.
                DownloadParam param2 = PresetTable.selectAltPreset(time, false);
                CoroutineScope scope = VideoDownloader.scope;
                // If the entries are not all downloaded, it returns early, so neither the download
                // nor the progress update happens on this call.
                if (!VideoDownloader.isDownloaded(AppContextHolder.getContext(), this.entries, param2)) {
                    return Unit.INSTANCE;
                }

                // The result is not used.
                NetUtils.decodeString("", "");

                DownloadParam preset = PresetTable.selectDefaultPreset(time, false);
                ErrorCallback ea = new ErrorCallback(this.model, this.listener);
                CompletionAction ca = new CompletionAction(total, this.offset, time, this.model, this.listener, this.items, this.entries);
                // From here on, DownloadCallback receives the item progress, finish and error
                // events, routed to the two handlers above.
                VideoDownloader.downloadVideos(this.items, preset, new DownloadCallback(ea, ca));

            }

            if (!isFinal) {
                // Truncated toward zero; it runs even on the call that started the download, as
                // long as that call is not final.
                int percent = this.offset + (int)((float)index * 100.0F / (float)this.total);
                this.listener.setProgress(percent);
            }

            return Unit.INSTANCE;
        }
    }
}
