/*
 * Dialog button handler that closes the crash screen: it finishes the activity held in the
 * CrashInfo, then logs an event with that activity as context.
 */
package app.dialog;

import android.content.DialogInterface;

import app.core.EventLogger;
import app.strings.NetUtils;

public final class CrashFinishListener implements DialogInterface.OnClickListener{
    public final CrashInfo owner;

    public CrashFinishListener(CrashInfo owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        CrashInfo info = owner;
        // Any exception is swallowed; if finish() throws, the event is not logged.
        try {
            info.activity.finish();
            EventLogger.logEvent(info.activity, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""));
        } catch (Exception ignored) {

        }
    }
}
