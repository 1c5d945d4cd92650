/*
 * Logs an event each time the rating dialog is dismissed, but only while the callback still holds
 * a host activity to pass to the logger. With no activity, the dismissal has no effect here.
 */
package app.helpers;

import app.core.RateAppHelper;

import android.app.Activity;
import android.content.DialogInterface;

import app.strings.NetUtils;

import app.core.EventLogger;

public final class DialogDismissListener implements DialogInterface.OnDismissListener
{
    public final RateAppHelper.RateCallback callbacks;

    public DialogDismissListener(RateAppHelper.RateCallback callbacks)
    {
        this.callbacks = callbacks;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        RateAppHelper.RateCallback callbacks = this.callbacks;
        Activity hostActivity = callbacks.hostActivity;
        if (hostActivity != null) {
            EventLogger.logEvent(hostActivity, NetUtils.decodeString("", ""), "");
        }

    }
}
