/*
 * Receives preload progress as a count and a done flag, and completes the preload callback once
 * the count equals the video list size or done is true. Before completing, it checks a non-empty
 * video list against the default download preset chosen for the stored end time. If the videos are
 * not all downloaded, it returns without completing. Completion clears the shared loading flag in
 * CosmeticCacheHolder before calling callback.complete().
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContextHolder;
import app.download.config.DownloadParam;
import app.listener2.WorkoutListenerHub;
import app.preload.PreloadCallback;
import face.yoga.exercise.massage.skincare.jobs.PlanVideoPreloadJobService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import media.download.VideoDownloader;

public final class PreloadFinishAction implements Function2 {
    public final PreloadCallback callback;
    /**
     * Passed to PresetTable.selectDefaultPreset to pick the download parameters used in the
     * downloaded check.
     */
    public final long endTime;
    public final List pendingUrls;
    public final ArrayList videoList;

    public PreloadFinishAction(int i, int i2, long j, PreloadCallback preloadCallback, ArrayList arrayList, List list) {
        this.videoList = arrayList;
        this.endTime = j;
        this.callback = preloadCallback;
        this.pendingUrls = list;
    }

    @Override
    public final Object invoke(Object count, Object done) {
        int i = (Integer) count;
        boolean z = (Boolean) done;
        ArrayList arrayList = this.videoList;
        int size = arrayList.size();
        PreloadCallback callback = this.callback;
        PlanVideoPreloadJobService planVideoPreloadJobService = callback.service;
        // For example, with three videos, count 3 or done true reaches completion, while count 2
        // with done false does not.
        if (size == i || z) {
            DownloadParam downloadParam = PresetTable.lowPreset;
            DownloadParam param = PresetTable.selectDefaultPreset(this.endTime, false);
            // An empty list skips the downloaded check and completes at once.
            if (!arrayList.isEmpty()) {
                WorkoutListenerHub workoutListenerHub = CosmeticCacheHolder.imageCache;
                kotlinx.coroutines.CoroutineScope downloaderScope = VideoDownloader.scope;
                if (!VideoDownloader.isDownloaded(AppContextHolder.getContext(), arrayList, param)) {
                    return Unit.INSTANCE;
                }
            }
            CosmeticCacheHolder.loadingFlag.set(false);
            String tag = planVideoPreloadJobService.tag;
            callback.complete();
        }
        if (!z) {
            this.pendingUrls.size();
            String tag = planVideoPreloadJobService.tag;
        }
        return Unit.INSTANCE;
    }
}
