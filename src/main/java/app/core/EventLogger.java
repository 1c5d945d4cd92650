package app.core;

import app.log.Logger2;
import app.strings.NetUtils;

public final class EventLogger {

    public static final String logTag;

    static {
        NetUtils.decodeString("", "");
        String tag = NetUtils.decodeString("", "");
        logTag = tag;
    }

    public static final EventLogger INSTANCE = new EventLogger(); // 单例

    public EventLogger() {

    }

    public static final void logEvent(String event, String page) {
        if (page.length() == 0) {
            Logger2.log(event, INSTANCE.logTag);
        } else {
            Logger2.log(page + "_" + event, INSTANCE.logTag);
        }
    }
}
