package text;

import androidx.media3.common.text.Cue;

import java.util.List;

/** Cues of a subtitle that change at a list of event times (in microseconds). */
public interface Subtitle {

    /** The index of the first event at or after the given time, or -1 when there is none. */
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List<Cue> getCues(long timeUs);
}
