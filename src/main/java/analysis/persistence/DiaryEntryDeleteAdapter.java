package analysis.persistence;

import app.strings.NetUtils;

public final class DiaryEntryDeleteAdapter extends s2.d_2 {
    public DiaryEntryDeleteAdapter(s2.l_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return NetUtils.decodeString("", "");
    }

    @Override
    public final void d(x2.e_2 statement, Object obj) {
        DiaryEntry diaryEntry = (DiaryEntry) obj;
        statement.M(1, diaryEntry.diaryId);
    }
}
