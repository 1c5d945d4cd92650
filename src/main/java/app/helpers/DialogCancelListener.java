/*
 * Runs when the rating dialog is cancelled. If the callback still holds a host activity, it posts
 * TRUE to the app-wide networkReady live data and logs an event against that activity. It
 * dismisses the dialog in every case.
 */
package app.helpers;

import app.core.RateAppHelper;

import android.app.Activity;
import android.content.DialogInterface;

import app.strings.NetUtils;

import face.yoga.exercise.massage.skincare.App;

import app.core.EventLogger;

public final class DialogCancelListener implements DialogInterface.OnCancelListener
{


    public final RateAppHelper.RateCallback callbacks;

    public DialogCancelListener(RateAppHelper.RateCallback callbacks)
    {
        this.callbacks = callbacks;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Activity hostActivity = this.callbacks.hostActivity;
        if (hostActivity != null) {
            App.networkReady.postValue(Boolean.TRUE);
            EventLogger.logEvent(hostActivity, NetUtils.decodeString("", ""), "");
        }

        dialog.dismiss();
    }
}
