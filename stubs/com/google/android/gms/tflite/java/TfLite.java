// Stand-in for com.google.android.gms.tflite.java.TfLite of play-services-tflite, which the build cannot
// obtain. The client asks for no optional feature, so a module check on it finds nothing to install.
package com.google.android.gms.tflite.java;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tflite.client.TfLiteClient;

public final class TfLite {
    private TfLite() {
    }

    public static TfLiteClient getClient(Context context) {
        return () -> new Feature[0];
    }

    public static TfLiteClient a(Context context) {
        return getClient(context);
    }
}
