/*
 * Click handler bound to one brand row: it keeps the BrandAdapter and the brand it was built with,
 * and on a click passes that brand to the adapter's click callback.
 */
package face.yoga.exercise.massage.skincare.activity;

import android.view.View;

import app.core.ThrottledViewClick;
import face.yoga.exercise.massage.skincare.vo.CosmeticBrandVo;

public final class BrandClickListener extends ThrottledViewClick {
    public final BrandSearchActivity.BrandAdapter adapter;
    public final CosmeticBrandVo brand;

    public BrandClickListener(BrandSearchActivity.BrandAdapter adapter, CosmeticBrandVo brand) {
        this.adapter = adapter;
        this.brand = brand;
    }

    @Override
    public final void onThrottledClick(View view) {
        BrandSearchActivity.BrandAdapter listener = this.adapter;
        CosmeticBrandVo currentBrand = this.brand;
        // The callback is read from the adapter when the click happens, not when this listener is
        // created.
        listener.getClickCallback().invoke(currentBrand);
    }
}
