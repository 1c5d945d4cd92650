/*
 * Checks how AdListParser turns a JSON array of ad-unit names into AdEntry sources, and how
 * AdSlotRouter picks an open-ad unit out of them. The tests run under Robolectric to get a real
 * application context.
 */
package adloader;

import static org.junit.Assert.assertEquals;

import adunit.AdPosition;
import com.obrobex.admob.AdType;
import app.cosmetic.model.IntHolder;
import java.util.ArrayList;
import model.AdEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {

    /** An ad waterfall's unit list becomes the ad sources the splash/end loaders request in order. */
    @Test
    public void waterfallUnitsBecomeAdSources() {
        ArrayList<AdEntry> sources = new ArrayList<>();
        IntHolder layout = new IntHolder();
        layout.value = 42;

        // The expected results keep the "i" and "n" units, with the ids that follow their type
        // letter, while "ad_m-b-" and "other" yield no source.
        AdListParser.addAdsFromJson(RuntimeEnvironment.getApplication(), sources,
                "[\"ad_m-i-splash-unit\",\"ad_m-b-\",\"ad_m-n-native-unit\",\"other\"]",
                layout, new AdPosition("I_Splash01"));

        assertEquals(2, sources.size());
        assertEquals(AdType.INTERSTITIAL, sources.get(0).key);
        assertEquals("splash-unit", sources.get(0).params.slotId);
        // The interstitial carries the position's tag, and the native one carries the layout id 42
        // from the holder.
        assertEquals("I_Splash01", sources.get(0).params.extras.getString("ad_position_key"));
        assertEquals(AdType.NATIVE, sources.get(1).key);
        assertEquals("native-unit", sources.get(1).params.slotId);
        assertEquals(42, sources.get(1).params.extras.getInt("layout_id"));
    }

    /** An open-ad unit of the list fills the open-ad slot of its tag. */
    @Test
    public void openAdUnitFillsItsSlot() {
        ArrayList<AdEntry> sources = new ArrayList<>();
        AdListParser.addAdsFromJson(RuntimeEnvironment.getApplication(), sources, "[\"ad_m-o-open-unit\"]",
                new IntHolder(), new AdPosition("O_Open01"));
        ArrayList<AdEntry> slot = new ArrayList<>();

        // The slot list starts empty, so the single entry asserted below can only come from the
        // source parsed above.
        AdSlotRouter.routeSplashSlot("ad_m-o-open-unit", sources, slot);
        assertEquals(1, slot.size());
        assertEquals("open-unit", slot.get(0).params.slotId);
    }
}
