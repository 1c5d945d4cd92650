package app.player;

import androidx.media3.common.Timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * The application thread's side of the player: it keeps the last playback state that the playback
 * thread reported and the masking state of operations not yet acknowledged.
 */
public final class PlayerImpl {

    /** The timeline last known for one item of the playlist. */
    public static final class HolderSnapshot {
        public final Object uid;
        public Timeline timeline;

        public HolderSnapshot(Object uid, Timeline timeline) {
            this.uid = uid;
            this.timeline = timeline;
        }
    }

    public PlaybackInfo playbackInfo;
    public final List<HolderSnapshot> holderSnapshots = new ArrayList<>();
    public final Timeline.Period period;
    public int pendingAcks;
    public int discontinuityReason;
    public boolean hasPendingDiscontinuity;
    public int playWhenReadyReason;
    public int maskingIndex;
    public long maskingPositionMs;
    public long discontinuityPositionUs;

    public PlayerImpl(PlaybackInfo playbackInfo, Timeline.Period period) {
        this.playbackInfo = playbackInfo;
        this.period = period;
    }

    /** Takes the playback state the playback thread reported. */
    public void updatePlaybackInfo(PlaybackInfo newInfo, int timelineChangeReason, int playWhenReadyReason,
                                   boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs) {
        this.playbackInfo = newInfo;
        this.playWhenReadyReason = playWhenReadyReason;
        if (positionDiscontinuity) {
            this.discontinuityReason = discontinuityReason;
            this.discontinuityPositionUs = discontinuityPositionUs;
        }
    }
}
