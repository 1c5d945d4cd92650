package app.model2;

import com.google.gson.avo.DayVo;

public final class DayEntry {
    public int count;

    public boolean done;

    public DayVo day;
}
