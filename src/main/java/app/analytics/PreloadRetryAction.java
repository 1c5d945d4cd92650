/*
 * Reacts to a (count, done) report from a video download step. When done comes with an empty video
 * list, it clears the shared loading flag and completes the preload callback. Otherwise, once
 * count equals the number of pending URLs or done is set, it checks with VideoDownloader that
 * those URLs are downloaded under the alternate preset for endTime. Only then does it download
 * videoList with the default preset, passing on a PreloadFinishAction built from the same values
 * for the next stage.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContextHolder;
import app.download.config.DownloadParam;
import app.listener2.WorkoutListenerHub;
import app.preload.PreloadCallback;
import app.strings.NetUtils;
import face.yoga.exercise.massage.skincare.jobs.PlanVideoPreloadJobService;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import media.download.VideoDownloader;

public final class PreloadRetryAction implements Function2 {
    public final PreloadCallback callback;
    public final long endTime;
    public final int maxRetryCount;
    public final List pendingUrls;
    public final int retryCount;
    public final ArrayList videoList;

    /**
     * The constructor's order differs from the fields: i is maxRetryCount, i2 is retryCount and j
     * is endTime.
     */
    public PreloadRetryAction(int i, int i2, long j, PreloadCallback preloadCallback, ArrayList arrayList, List list) {
        this.maxRetryCount = i;
        this.videoList = arrayList;
        this.callback = preloadCallback;
        this.pendingUrls = list;
        this.endTime = j;
        this.retryCount = i2;
    }

    @Override
    public final Object invoke(Object count, Object done) {
        int i = (Integer) count;
        boolean z = (Boolean) done;
        ArrayList videoList = this.videoList;
        PreloadCallback callback = this.callback;
        PlanVideoPreloadJobService planVideoPreloadJobService = callback.service;
        Unit unit;
        if (z && videoList.isEmpty()) {
            CosmeticCacheHolder.loadingFlag.set(false);
            String tag = planVideoPreloadJobService.tag;
            callback.complete();
            unit = Unit.INSTANCE;
        } else {
            List pendingUrls = this.pendingUrls;
            // With 3 pending URLs and a count of 2, nothing is started unless done is true.
            if (pendingUrls.size() == i || z) {
                DownloadParam downloadParam = PresetTable.lowPreset;
                long endTime = this.endTime;
                DownloadParam downloadParamSelectAltPreset = PresetTable.selectAltPreset(endTime, false);
                WorkoutListenerHub workoutListenerHub = CosmeticCacheHolder.imageCache;
                kotlinx.coroutines.CoroutineScope downloaderScope = VideoDownloader.scope;
                // If VideoDownloader reports the URLs not downloaded, the call ends here without
                // completing the callback.
                if (!VideoDownloader.isDownloaded(AppContextHolder.getContext(), pendingUrls, downloadParamSelectAltPreset)) {
                    return Unit.INSTANCE;
                }
                NetUtils.decodeString("", "");
                DownloadParam downloadParamSelectDefaultPreset = PresetTable.selectDefaultPreset(endTime, false);
                ReportResultCallback reportResultCallback = new ReportResultCallback(callback);
                PreloadFinishAction preloadFinishAction = new PreloadFinishAction(this.maxRetryCount, this.retryCount, endTime, callback, videoList, pendingUrls);
                // TransferCallback pairs result reporting with the finish action, which carries
                // the retry counts and endTime forward.
                VideoDownloader.downloadVideos(videoList, downloadParamSelectDefaultPreset, new TransferCallback(reportResultCallback, preloadFinishAction));
            }
            if (!z) {
                String tag = planVideoPreloadJobService.tag;
            }
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
