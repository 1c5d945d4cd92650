/*
 * Checks a native ad item before display: without a banner it needs a non-empty section list, or
 * else it reports NO_ADS and returns null; with a banner image config it starts a load for that
 * image.
 */
package ads.view;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class BannerProcessor extends AdProcessor {

    @Override
    public final AdItem process(AdItem data, @NonNull SlotSettings settings, SelectionListener selectListener, Context ctx) {

        // Throws ClassCastException if data is not a NativeAdItem.
        NativeAdItem bd = (NativeAdItem) data;

        if (bd.banner == null) {
            AdSectionList cpBanners = bd.sectionList;
            // neither a banner nor any section to show
            if (cpBanners == null || cpBanners.entries.isEmpty()) {
                selectListener.setActivity(AdError.NO_ADS);
                return null;
            }
        } else {
            com.my.target.l_2 imageInfo = bd.banner.config;
            if (imageInfo != null) {
                ArrayList list = new ArrayList<>();
                list.add(imageInfo.a);
                com.my.target.a_2 loader = com.my.target.a_2.a(list);
                loader.c = settings.slotType;
                loader.d = bd.banner.bannerId;
                loader.d(ctx);
            }
        }
        // Also reached for a banner with no image config, and for any item that has sections.
        return data;
    }
}
