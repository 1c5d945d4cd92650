/*
 * Builds native ad waterfall requests for a plan placement and manages the shared loader and its
 * ad view. addRequests chooses a native layout from the user's layout setting, picks one of four
 * request groups from the saved site name, whether the user is new and the device country code,
 * and copies the group's requests and json into the caller's list. destroyAd tears the loader down
 * and clears the shared instance, so the next getInstance call builds a new loader.
 */
package ads

import face.yoga.exercise.massage.skincare.R

import adbase.AdHolder
import adunit.AdPosition
import app.adsource.NativeId as PlanId
import app.adsource.NativeSource as PlanLabel
import app.adsource.NativeChoice as PlanPath
import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import app.account.AccountRef as AnimationCallback
import base.BaseActivity
import app.config.UserConfig
import app.core.PreferenceKeys
import request.RequestList
import app.log2.AlarmSettings as AdSettings
import app.strings.StringCodec
import app.util3.AppUtils
import app.audio.AdWaterfallHelper

class PlanAdLoader : AdHolder() {

    override fun addRequests(activity: Activity, requestList: RequestList): RequestList {
        // Classic layout users get ad_native_item_a and everyone else gets ad_native_item_aDNew;
        // the chosen layout goes into every request.
        val layoutId = if (UserConfig.getInstance().isClassicLayout()) R.layout.ad_native_item_a else R.layout.ad_native_item_aDNew
        val savedSiteName = PreferenceKeys.enabledPref
        val siteName = if (TextUtils.equals(savedSiteName, StringCodec.decode("", ""))) "" else savedSiteName
        val newUser = AdSettings.getInstance().newUser
        val countryCode = AppUtils.getCountryCode(activity)

        // Non-empty country codes pass an empty native id and an empty code passes null; in both
        // branches new users get the NewUser position and a non-empty native choice.
        val adGroup = if (countryCode != "") {
            if (newUser) AdWaterfallHelper.buildNativeRequest(
                activity,
                layoutId,
                siteName,
                AdPosition("B_N_PlanNewUser"),
                PlanLabel(""),
                PlanLabel(""),
                PlanLabel(""),
                PlanPath("YOUR_GAM_UNIT_B_N_PLAN_NEW_USER"),
                PlanId(""),
                AnimationCallback("")
            ) else AdWaterfallHelper.buildNativeRequest(
                activity,
                layoutId,
                siteName,
                AdPosition("B_N_Plan"),
                PlanLabel(""),
                PlanLabel(""),
                PlanLabel(""),
                PlanPath(""),
                PlanId(""),
                AnimationCallback("")
            )
        } else {
            if (newUser) AdWaterfallHelper.buildNativeRequest(
                activity,
                layoutId,
                siteName,
                AdPosition("B_N_PlanNewUser_Mg"),
                PlanLabel(""),
                PlanLabel(""),
                PlanLabel(""),
                PlanPath("YOUR_GAM_UNIT_B_N_PLAN_NEW_USER_MG"),
                null,
                AnimationCallback("")
            ) else AdWaterfallHelper.buildNativeRequest(
                activity,
                layoutId,
                siteName,
                AdPosition(""),
                PlanLabel(""),
                PlanLabel(""),
                PlanLabel(""),
                PlanPath(""),
                null,
                AnimationCallback("")
            )
        }

        requestList.addAll(adGroup.requests)
        requestList.json = adGroup.json
        StringCodec.decode("", "")

        return requestList
    }


    override fun getPlacement() = StringCodec.decode("", "")

    fun destroyAd(activity: Activity) {
        // The activity must be a BaseActivity, or the cast throws ClassCastException before the
        // pending load is cancelled or the instance cleared.
        destroy(activity as BaseActivity)
        pendingLoad?.cancel()
        instance = null
    }

    fun removeAdView() {
        // Every child of the ad view's parent is removed, not just the ad view; nothing happens
        // when the view has no parent or the parent is not a ViewGroup.
        if (adView?.parent is ViewGroup) (adView!!.parent as ViewGroup).removeAllViews()
    }

    companion object {
        /**
         * The JVM names keep this property's accessors from clashing with the getInstance function
         * below, which would otherwise have the same JVM signature as the getter.
         */
        @get:JvmName("instanceOrNull")
        @set:JvmName("setInstanceOrNull")
        var instance: PlanAdLoader? = null

        /** The loader in use, made when there is none. */
        @JvmStatic
        fun getInstance(): PlanAdLoader = instance ?: PlanAdLoader().also { instance = it }
    }
}
