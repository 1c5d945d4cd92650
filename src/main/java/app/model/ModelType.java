/*
 * Lists six model kinds; four constants carry their own KeepForSdk, while FACE_DETECTION and
 * SMART_REPLY do not.
 */
package app.model;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public enum ModelType {
    FACE_DETECTION,
    SMART_REPLY,
    @KeepForSdk
    TRANSLATE,
    @KeepForSdk
    ENTITY_EXTRACTION,
    @KeepForSdk
    TOXICITY_DETECTION,
    @KeepForSdk
    IMAGE_CAPTIONING
}
