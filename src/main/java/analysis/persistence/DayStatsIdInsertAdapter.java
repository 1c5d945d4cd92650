package analysis.persistence;

import app.strings.NetUtils;

public final class DayStatsIdInsertAdapter extends s2.d_2 {
    public DayStatsIdInsertAdapter(s2.l_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return NetUtils.decodeString("", "");
    }

    @Override
    public final void d(x2.e_2 statement, Object obj) {
        statement.M(1, ((DayStats) obj).sessionCount);
    }
}
