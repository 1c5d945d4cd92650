// Stands in for zzdb, the Google Mobile Ads 20+ inspector client (internal; not served): without the
// SDK there is no inspector to open.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public class zzdb {
    /** Opens the ad inspector. */
    public void zzm(Object callback) throws RemoteException {
    }
}
