package app.player;

import androidx.media3.common.Timeline;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

/** A snapshot of the playback state: the timeline, the playing period and the positions in it. */
public final class PlaybackInfo {
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final long requestedPositionUs;
    public final long positionUs;

    public PlaybackInfo(Timeline timeline, MediaPeriodId periodId, long requestedPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.positionUs = positionUs;
    }
}
