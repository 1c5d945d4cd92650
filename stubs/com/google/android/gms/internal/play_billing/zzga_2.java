// Stands in for com.google.android.gms.internal.play_billing.zzga of the billing library the app was built with
// (package-private in the served 7.1.1): a logged billing request.
package com.google.android.gms.internal.play_billing;

public class zzga_2 {
}
