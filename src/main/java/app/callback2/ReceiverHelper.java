/*
 * Registers a BroadcastReceiver through the Context overload that takes an int flags argument,
 * passing 2. It returns the first matching sticky Intent, or null if there is none.
 */
package app.callback2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ReceiverHelper {
    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        return context.registerReceiver(broadcastReceiver, intentFilter, 2);
    }
}
