package downloads;

import config.DiaryDay;

/** The callbacks of the download events. */
public final class DownloadEvents {
    private DownloadEvents() {
    }

    /** Called with the event's object. */
    public interface Callback2 {
        void invoke(Object v);
    }

    /** Called with the event's object and the day it belongs to. */
    public interface Callback3 {
        void onEvent(Object v, DiaryDay e);
    }
}
