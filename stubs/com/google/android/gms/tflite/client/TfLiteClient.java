// Stand-in for com.google.android.gms.tflite.client.TfLiteClient of play-services-tflite, which the build
// cannot obtain.
package com.google.android.gms.tflite.client;

import com.google.android.gms.common.api.OptionalModuleApi;

public interface TfLiteClient extends OptionalModuleApi {
}
