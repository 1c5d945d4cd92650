/*
 * Holds one fixed list of cues that getCues returns for every time; it reports a single event at
 * time zero and -1 as the next event index for any time.
 */
package dvb;

import java.util.List;

import androidx.media3.common.text.Cue;
import text.Subtitle;

@Deprecated
public final class DvbSubtitle implements Subtitle {
    public final List<Cue> cues;

    public DvbSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return -1;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        return 0;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return cues;
    }
}
