// Stands in for zzbk, the Google Mobile Ads 20+ signals of an ad request (internal; not served).
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzbk {
}
