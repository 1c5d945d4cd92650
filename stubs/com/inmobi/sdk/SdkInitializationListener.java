// Stand-in for com.inmobi.sdk.SdkInitializationListener of InMobi's ads SDK, which the build cannot obtain.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
