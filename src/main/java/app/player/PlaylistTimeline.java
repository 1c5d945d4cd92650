package app.player;

import androidx.media3.common.Timeline;

/** The timeline of a playlist: the timelines of its items, one after the other. */
public abstract class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline[] timelines) {
        this.timelines = timelines;
    }
}
