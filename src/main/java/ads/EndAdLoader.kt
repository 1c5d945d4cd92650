/*
 * Builds the interstitial ad waterfall requests for an end placement and decides when they may
 * load and show. addRequests picks one of four request groups from the saved site name, whether
 * the user is new and the device country code, appends that group to the caller's RequestList and
 * returns the same list. canLoad adds the blocked flag to the base class check, and canShow
 * requires no active subscription plus the primary feature flag.
 */
package ads

import adbase.AdController
import adunit.AdPosition
import app.adsource.InterstitialSource as AdSubtitle
import app.adsource.InterstitialAltId as InterstitialCode
import app.adsource.InterstitialId as InterstitialPath
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.subscription.SubscriptionChecker
import app.core.FeatureFlags
import app.core.PreferenceKeys
import app.account.AccountRef as AdUnitId
import request.RequestList
import app.log2.AlarmSettings as AdSettings
import app.strings.StringCodec
import app.util3.AppUtils
import app.audio.AdWaterfallHelper

class EndAdLoader : AdController() {

    override fun addRequests(activity: Activity, requestList: RequestList): RequestList {
        val savedSiteName = PreferenceKeys.lengthPref
        // A saved site name equal to the decoded string is replaced with an empty one before it
        // goes into every request.
        val siteName = if (TextUtils.equals(savedSiteName, StringCodec.decode("", ""))) "" else savedSiteName
        val newUser = AdSettings.getInstance().newUser
        val countryCode = AppUtils.getCountryCode(activity)
        // US devices get the _Mg positions and pass null for the alternate interstitial id; every
        // other country gets positions that also carry one.
        val adGroup = if (countryCode == "US") {
            // New users get the NewUser position and a non-empty interstitial id, while returning
            // users pass an empty interstitial id.
            if (newUser) AdWaterfallHelper.buildInterstitialRequest(
                activity,
                siteName,
                AdPosition("I_EndNewUser_Mg"),
                AdSubtitle(""),
                AdSubtitle(""),
                AdSubtitle(""),
                InterstitialPath("YOUR_GAM_UNIT_I_END_NEW_USER_MG"),
                null,
                AdUnitId("YOUR_AD_UNIT_I_END_NEW_USER_MG")
            ) else AdWaterfallHelper.buildInterstitialRequest(
                activity,
                siteName,
                AdPosition("I_End_Mg"),
                AdSubtitle(""),
                AdSubtitle(""),
                AdSubtitle(""),
                InterstitialPath(""),
                null,
                AdUnitId("YOUR_AD_UNIT_I_END_MG")
            )

        } else {
            if (newUser) AdWaterfallHelper.buildInterstitialRequest(
                activity,
                siteName,
                AdPosition("I_EndNewUser"),
                AdSubtitle(""),
                AdSubtitle(""),
                AdSubtitle(""),
                InterstitialPath("YOUR_GAM_UNIT_I_END_NEW_USER"),
                InterstitialCode("YOUR_UNIT_ID_I_END_NEW_USER"),
                AdUnitId("YOUR_AD_UNIT_I_END_NEW_USER")
            ) else AdWaterfallHelper.buildInterstitialRequest(
                activity,
                siteName,
                AdPosition("I_End"),
                AdSubtitle(""),
                AdSubtitle(""),
                AdSubtitle(""),
                InterstitialPath(""),
                InterstitialCode("YOUR_UNIT_ID_I_END"),
                AdUnitId("YOUR_AD_UNIT_I_END")
            )
        }

        // The list is changed in place, so the returned value is the same object the caller passed
        // in.
        requestList.addAll(adGroup)
        StringCodec.decode("", "")

        return requestList
    }

    override fun getPlacement() = StringCodec.decode("", "")

    /**
     * Loading is refused whenever blocked is set, even when the base check passes.
     */
    override fun canLoad(context: Context?) = super.canLoad(context) && !blocked

    override fun canShow(activity: Activity?): Boolean {
        return !SubscriptionChecker.isSubscribed(activity) && FeatureFlags.isPrimaryFlagSet(activity)
    }

    companion object {
       var instance: EndAdLoader? = null
    }
}
