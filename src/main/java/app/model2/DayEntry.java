package app.model2;

import com.google.gson.avo.DayVo;

public final class DayEntry {
    public int count;

    public boolean done;

    public DayVo day;

    /** While the day's resources download: the row shows loadProgress instead of its state. */
    public boolean isLoading;

    public int loadProgress;
}
