package app.analytics;

import android.content.Context;

import app.model2.SessionInfo;
import app.strings.NetUtils;

import java.util.ArrayList;

public final class SessionHolder {
    public static Context appContext;
    public static String sessionId;
    public static ArrayList<SessionInfo> sessions;
    public static final SessionHolder INSTANCE;

    static {
        NetUtils.decodeString("", "");
        INSTANCE = new SessionHolder();
    }

    public static SessionInfo findSessionById(long id) {
        ArrayList<SessionInfo> list = sessions;
        if (list == null || list.isEmpty()) return null;
        for (SessionInfo se : sessions) {
            if (se.id == id) return se;
        }
        return null;
    }
}
