/*
 * Supplies a cached value on demand: invoke takes the ConfigStore held by ConfigStore.instance and
 * returns what AdConfig2.getOrComputeCache gives for it.
 */
package app.callbacks;

import app.analytics.AdConfig2;
import app.config.ConfigStore;
import kotlin.jvm.functions.Function0;
import face.yoga.exercise.massage.skincare.activity.TipCosmeticAddActivity;

public final class CosmeticTipSupplier implements Function0 {
    @Override
    public final Object invoke() {
        String str = TipCosmeticAddActivity.EXTRA_BARCODE;
        ConfigStore value = (ConfigStore) ConfigStore.instance.getValue();
        return AdConfig2.getOrComputeCache(value);
    }
}
