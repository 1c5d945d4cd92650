/*
 * Receives GoogleApiClient connection failures and hands the ConnectionResult, which carries the
 * error code and any resolution, straight to the static X6_2.a.
 */
package app.callback2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.X6_2;

public final class ConnectionFailureListener
        implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        X6_2.a(connectionResult);
    }
}
