/*
 * Keeps process-wide static session state and finds a BreathingVo by id in the shared sessions
 * list. findSessionById returns the first element whose id matches. It returns null for a null or
 * empty list or when no id matches.
 */
package app.analytics;

import android.content.Context;

import app.model2.BreathingVo;
import app.strings.NetUtils;

import java.util.ArrayList;

public final class SessionHolder {
    public static Context appContext;
    public static String sessionId;
    public static ArrayList<BreathingVo> sessions;
    public static final SessionHolder INSTANCE;

    static {
        NetUtils.decodeString("", "");
        INSTANCE = new SessionHolder();
    }

    public static BreathingVo findSessionById(long id) {
        ArrayList<BreathingVo> list = sessions;
        if (list == null || list.isEmpty()) return null;
        for (BreathingVo se : sessions) {
            if (se.getId() == id) return se;
        }
        return null;
    }
}
