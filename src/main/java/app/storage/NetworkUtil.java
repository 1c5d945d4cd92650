/*
 * Reports whether the device has any connected network by asking the connectivity service for
 * every network and checking each one's connection state. Any exception during the check is
 * printed, and the answer then stays false.
 */
package app.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

public final class NetworkUtil {
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivityManager) {
                Network[] networks = connectivityManager.getAllNetworks();
                //  遍历所有网络，看是否有可用的
                if (networks != null) {
                    for (int i = 0; i < networks.length; i++) {
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                        // The first connected network ends the loop. Networks whose info is null
                        // are skipped, so a list made up only of those yields false.
                        if (null != networkInfo && networkInfo.isConnected()) {
                            connected = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return connected;
    }
}
