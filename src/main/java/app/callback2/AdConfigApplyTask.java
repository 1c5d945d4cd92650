/*
 * Captures an h_2, an AdConfig, a Te_2 and a z5_2 at construction. When run, it passes all four to
 * the static Se_2.b in that order. The fields are final, so every run reuses the same four
 * references.
 */
package app.callback2;

import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.Se_2;
import com.inmobi.media.Te_2;
import com.inmobi.media.h_2;
import com.inmobi.media.z5_2;

public final class AdConfigApplyTask
        implements Runnable {
    public final h_2 adHolder;
    public final AdConfig adConfig;
    public final Te_2 settings;
    public final z5_2 metadata;

    public AdConfigApplyTask(h_2 h_2, AdConfig adConfig, Te_2 te_2, z5_2 z5_2) {
        this.adHolder = h_2;
        this.adConfig = adConfig;
        this.settings = te_2;
        this.metadata = z5_2;
    }

    @Override
    public final void run() {
        Se_2.b(this.adHolder, this.adConfig,
                this.settings, this.metadata);
    }
}
