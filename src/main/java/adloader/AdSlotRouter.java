/*
 * Maps a slot tag to an ad type and a lookup key, asks DecoderUtils.findMatchingEntry for a
 * matching entry among the candidates, and appends any match to the caller's output list. Each of
 * the four methods handles one family of tags. Exact tags pass a one-letter key, while tags
 * matched by prefix pass the whole tag as the key. Nothing is returned, and a tag no branch
 * recognises, or a lookup that yields null, leaves outResults unchanged, so one list can collect
 * results across several calls.
 */
package adloader;

import java.util.ArrayList;

import model.AdEntry;
import ads.view.DecoderUtils;
import com.obrobex.admob.AdType;
import app.text.StringUtils;

public final class AdSlotRouter {
    /**
     * Handles banner and native tags. tagPathRaw must be non-null, because the first check calls
     * equals on it. For example, "am-n-m" selects NATIVE with key "m", while a tag starting with
     * "ad_m-nb-" selects NATIVE_BANNER and is looked up by its full text.
     */
    public static final void routeBannerAndNativeSlot(String tagPathRaw, ArrayList<AdEntry> candidateAds, ArrayList<AdEntry> outResults) {
        AdEntry result = null;
        if (tagPathRaw.equals("am-b-h")) {
            result = DecoderUtils.findMatchingEntry(AdType.BANNER, "h", candidateAds);
        } else if (tagPathRaw.equals("am-b-m")) {
            result = DecoderUtils.findMatchingEntry(AdType.BANNER, "m", candidateAds);
        } else if (tagPathRaw.equals("am-b-r")) {
            result = DecoderUtils.findMatchingEntry(AdType.BANNER, "r", candidateAds);
        } else if (tagPathRaw.equals("am-n-h")) {
            result = DecoderUtils.findMatchingEntry(AdType.NATIVE, "h", candidateAds);
        } else if (tagPathRaw.equals("am-n-m")) {
            result = DecoderUtils.findMatchingEntry(AdType.NATIVE, "m", candidateAds);
        } else if (tagPathRaw.equals("am-n-r")) {
            result = DecoderUtils.findMatchingEntry(AdType.NATIVE, "r", candidateAds);
        } else if (StringUtils.startsWith(tagPathRaw, "ad_m-b-", false)) {
            result = DecoderUtils.findMatchingEntry(AdType.BANNER, tagPathRaw, candidateAds);
        } else if (StringUtils.startsWith(tagPathRaw, "ad_m-nb-", false)) {
            result = DecoderUtils.findMatchingEntry(AdType.NATIVE_BANNER, tagPathRaw, candidateAds);
        }
        // A null lookup adds nothing, so each call adds at most one entry to outResults, and that
        // entry is never null.
        if (result != null) {
            outResults.add(result);
        }
    }

    /**
     * Three exact tags and the "ad_m-i-" prefix all resolve to INTERSTITIAL; only the key passed
     * to the lookup differs.
     */
    public static final void routeInterstitialSlot(String tagPathRaw, ArrayList<AdEntry> candidateAds, ArrayList<AdEntry> outResults) {
        AdEntry result = null;
        if (tagPathRaw.equals("am-i-h")) {
            result = DecoderUtils.findMatchingEntry(AdType.INTERSTITIAL, "h", candidateAds);
        } else if (tagPathRaw.equals("am-i-m")) {
            result = DecoderUtils.findMatchingEntry(AdType.INTERSTITIAL, "m", candidateAds);
        } else if (tagPathRaw.equals("am-i-r")) {
            result = DecoderUtils.findMatchingEntry(AdType.INTERSTITIAL, "r", candidateAds);
        } else if (StringUtils.startsWith(tagPathRaw, "ad_m-i-", false)) {
            result = DecoderUtils.findMatchingEntry(AdType.INTERSTITIAL, tagPathRaw, candidateAds);
        }
        if (result != null) {
            outResults.add(result);
        }
    }

    /**
     * The exact splash tags look up SPLASH, but the "ad_m-o-" prefix looks up OPEN, so the two tag
     * forms search different ad types.
     */
    public static final void routeSplashSlot(String tagPathRaw, ArrayList<AdEntry> candidateAds, ArrayList<AdEntry> outResults) {
        AdEntry result = null;
        if (tagPathRaw.equals("am-s-h")) {
            result = DecoderUtils.findMatchingEntry(AdType.SPLASH, "h", candidateAds);
        } else if (tagPathRaw.equals("am-s-m")) {
            result = DecoderUtils.findMatchingEntry(AdType.SPLASH, "m", candidateAds);
        } else if (tagPathRaw.equals("am-s-r")) {
            result = DecoderUtils.findMatchingEntry(AdType.SPLASH, "r", candidateAds);
        } else if (StringUtils.startsWith(tagPathRaw, "ad_m-o-", false)) {
            result = DecoderUtils.findMatchingEntry(AdType.OPEN, tagPathRaw, candidateAds);
        }
        if (result != null) {
            outResults.add(result);
        }
    }

    /**
     * Follows the same scheme as interstitials, with every branch resolving to VIDEO.
     */
    public static final void routeVideoSlot(String tagPathRaw, ArrayList<AdEntry> candidateAds, ArrayList<AdEntry> outResults) {
        AdEntry result = null;
        if (tagPathRaw.equals("am-v-h")) {
            result = DecoderUtils.findMatchingEntry(AdType.VIDEO, "h", candidateAds);
        } else if (tagPathRaw.equals("am-v-m")) {
            result = DecoderUtils.findMatchingEntry(AdType.VIDEO, "m", candidateAds);
        } else if (tagPathRaw.equals("am-v-r")) {
            result = DecoderUtils.findMatchingEntry(AdType.VIDEO, "r", candidateAds);
        } else if (StringUtils.startsWith(tagPathRaw, "ad_m-v-", false)) {
            result = DecoderUtils.findMatchingEntry(AdType.VIDEO, tagPathRaw, candidateAds);
        }
        if (result != null) {
            outResults.add(result);
        }
    }
}
