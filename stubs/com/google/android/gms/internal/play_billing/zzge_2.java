// Stands in for com.google.android.gms.internal.play_billing.zzge of the billing library the app was built with
// (package-private in the served 7.1.1): a logged billing response.
package com.google.android.gms.internal.play_billing;

public class zzge_2 {
}
