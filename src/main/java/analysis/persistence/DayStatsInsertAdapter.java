package analysis.persistence;

import app.strings.NetUtils;

public final class DayStatsInsertAdapter extends s2.e_2 {
    public DayStatsInsertAdapter(s2.l_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        return NetUtils.decodeString("",
                "");
    }

    @Override
    public final void d(x2.e_2 statement, Object obj) {
        DayStats dayStats = (DayStats) obj;
        statement.M(1, dayStats.sessionCount);
        statement.M(2, dayStats.pageCount);
        statement.M(3, dayStats.startTime);
        statement.M(4, dayStats.endTime);
        statement.M(5, dayStats.updatedAt);
        statement.M(6, dayStats.durationMillis);
        statement.M(7, dayStats.heartRate);
        statement.M(8, dayStats.calories);
        statement.M(9, dayStats.steps);
        statement.M(10, dayStats.lastSyncTime);
        statement.M(11, dayStats.lastModifiedTime);
        statement.M(12, dayStats.score);
        statement.M(13, dayStats.level);
        statement.M(14, dayStats.rank);
        statement.M(15, dayStats.status);
        statement.B(16, dayStats.weight);
        statement.B(17, dayStats.height);
        statement.M(18, dayStats.mood);
        String note = dayStats.note;
        if (note == null) {
            statement.m0(19);
        } else {
            statement.t(19, note);
        }
        String title = dayStats.title;
        if (title == null) {
            statement.m0(20);
        } else {
            statement.t(20, title);
        }
        String tag = dayStats.tag;
        if (tag == null) {
            statement.m0(21);
        } else {
            statement.t(21, tag);
        }
        Integer goal = dayStats.goal;
        if (goal == null) {
            statement.m0(22);
        } else {
            statement.M(22, goal.intValue());
        }
        Integer reminder = dayStats.reminder;
        if (reminder == null) {
            statement.m0(23);
        } else {
            statement.M(23, reminder.intValue());
        }
        Integer flag = dayStats.flag;
        if (flag == null) {
            statement.m0(24);
        } else {
            statement.M(24, flag.intValue());
        }
        statement.M(25, dayStats.getType());
    }
}
