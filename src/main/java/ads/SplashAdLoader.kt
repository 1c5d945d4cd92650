/*
 * Defines the interstitial waterfall and the load and show rules that an AdController uses for the
 * splash placement. addRequests chooses one of four request sets by whether the country code
 * equals "US" and whether the user is new. Each set carries a language value from PreferenceKeys,
 * which is blanked when it matches a decoded string. canLoad adds a blocked check to the base
 * class rule. canShow allows showing only to unsubscribed users with the primary flag set. The
 * companion holds a shared instance.
 */
package ads

import adbase.AdController
import app.subscription.SubscriptionChecker
import locale.CountryUtils
import request.RequestList
import app.log2.AlarmSettings
import app.strings.StringDecoder.decodeString
import app.core.FeatureFlags
import app.core.PreferenceKeys

import android.app.Activity
import android.content.Context
import android.text.TextUtils

class SplashAdLoader : AdController() {

    /**
     * Appends to the list passed in and returns that same list. For example, code "US" with a
     * returning user adds I_Splash01_Mg with an empty InterstitialId and a null alt id.
     */
    override fun addRequests(activity: Activity, requestList: RequestList): RequestList {
        val location = AdIds.placement
        var language = PreferenceKeys.lengthPref
        // Language stays as stored unless it equals the decoded value. In that case it is replaced
        // by "".
        if (TextUtils.equals(language, decodeString("", ""))) {
            language = ""
        }

        val isNewUser = AlarmSettings.get().isNewUser
        val countryCode = CountryUtils.getCountryCode(activity)
        // Every code other than "US" takes this branch, an empty code included, and each request
        // here carries both an InterstitialId and an InterstitialAltId.
        if (countryCode != "US") {
            if (isNewUser) {
                requestList.addAll(
                    app.audio.AdWaterfallHelper.buildInterstitialRequest(
                        activity,
                        language,
                        adunit.AdPosition("I_SplashNewUser01"),
                        app.adsource.InterstitialSource(""), app.adsource.InterstitialSource(""), app.adsource.InterstitialSource(""),
                        app.adsource.InterstitialId("YOUR_SPLASH_NEW_USER_AD_UNIT_ID"),
                        app.adsource.InterstitialAltId("YOUR_SPLASH_NEW_USER_SLOT_ID"),
                        app.account.AccountRef("YOUR_SPLASH_NEW_USER_PLACEMENT_ID")
                    )
                )
            } else {
                requestList.addAll(
                    app.audio.AdWaterfallHelper.buildInterstitialRequest(
                        activity,
                        language,
                        adunit.AdPosition("I_Splash01"),
                        app.adsource.InterstitialSource(""), app.adsource.InterstitialSource(""), app.adsource.InterstitialSource(""),
                        app.adsource.InterstitialId("YOUR_SPLASH_AD_UNIT_ID"),
                        app.adsource.InterstitialAltId("YOUR_SPLASH_SLOT_ID"),
                        app.account.AccountRef("YOUR_SPLASH_PLACEMENT_ID")
                    )
                )
            }
        } else {
            // Both "US" variants pass null for the alt id and use the _Mg positions.
            if (isNewUser) {
                requestList.addAll(
                    app.audio.AdWaterfallHelper.buildInterstitialRequest(
                        activity,
                        language,
                        adunit.AdPosition("I_SplashNewUser01_Mg"),
                        app.adsource.InterstitialSource(""), app.adsource.InterstitialSource(""), app.adsource.InterstitialSource(""),
                        app.adsource.InterstitialId("YOUR_SPLASH_NEW_USER_MG_AD_UNIT_ID"),
                        null,
                        app.account.AccountRef("YOUR_SPLASH_NEW_USER_MG_PLACEMENT_ID")
                    )
                )
            } else {
                requestList.addAll(
                    app.audio.AdWaterfallHelper.buildInterstitialRequest(
                        activity,
                        language,
                        adunit.AdPosition("I_Splash01_Mg"),
                        app.adsource.InterstitialSource(""), app.adsource.InterstitialSource(""), app.adsource.InterstitialSource(""),
                        app.adsource.InterstitialId(""),
                        null,
                        app.account.AccountRef("YOUR_SPLASH_MG_PLACEMENT_ID")
                    )
                )
            }
        }

        decodeString("", "")
        return requestList
    }

    override fun getPlacement(): String {
        return decodeString("", "")
    }

    override fun canLoad(context: Context?): Boolean {
        // Even when the base class would allow loading, a set blocked flag refuses it.
        return super.canLoad(context) && !blocked
    }

    override fun canShow(activity: Activity?): Boolean {
        val location = AdIds.placement

        // Subscription is checked first, and the primary flag decides only for unsubscribed users.
        // Whether an ad is loaded plays no part here.
        return if (SubscriptionChecker.isSubscribed(activity)) {
            false
        } else {
            FeatureFlags.isPrimaryFlagSet(activity)
        }
    }

    companion object {
        @JvmField
        var instance: SplashAdLoader? = null
    }
}
