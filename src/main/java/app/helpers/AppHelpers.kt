/*
 * Gathers static helpers that Java can call without an instance. One decides whether an ad event
 * is sampled, using a per-type, per-id rate read from JSON in AppPrefs. Others await coroutine
 * results, compare values that may be null, build and wire the rate dialog, and open a store URL.
 * None of the functions share state: each reads what it needs on every call.
 */
package app.helpers

import android.content.Context
import app.rate.RateConfig as StoreLink
import app.prefs.AppPrefs
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll

object AppHelpers {

    // A missing or unreadable rate counts as 10000, so the check always passes
    @JvmStatic
    fun isRateSampled(context: Context, adType: String?, adId: String?): Boolean {
        try {
            // If AppPrefs returns null, the !! throws, and the catch below then returns true.
            val config = AppPrefs.getString("ad_config_rate", "{}")!!
            if (config.isEmpty()) return true
            val json = org.json.JSONObject(config)
            if (!json.has(adType)) return true
            val typeJson = json.getJSONObject(adType)
            if (!typeJson.has(adId)) return true
            val rate = typeJson.getInt(adId)
            // The rate is out of 10000. For example, a rate of 2500 lets random values 0 to 9999
            // below 2500 pass, about a quarter of calls. A rate of 0 never passes, and 10000 or
            // more always passes.
            return (Math.random() * 10000).toInt() < rate
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    @JvmStatic
    suspend fun <T> awaitAll(deferreds: Array<out Deferred<T>>): List<T> {
        // Empty input returns at once. Otherwise results keep the array's order, and awaitAll
        // fails as soon as any deferred fails.
        if (deferreds.isEmpty()) return emptyList()
        return deferreds.toList().awaitAll()
    }

    @JvmStatic
    fun objectsEqual(obj1: Any?, obj2: Any?): Boolean {
        // The identity check covers two nulls and the same instance. Otherwise == uses obj1's
        // equals, and gives false when only one side is null.
        if (obj1 === obj2) {
            return true
        }
        return obj1 == obj2
    }

    /** Shows the rate dialog described by [config] on [activity]; its stars and button are wired as in RateAppHelper. */
    @JvmStatic
    fun showDialog(activity: android.app.Activity, config: StoreLink) {
        val callback = app.core.RateAppHelper.RateCallback()
        callback.hostActivity = activity
        val rateDialog = app.rate.ui.RateDialog()
        val starGroup = rating.StarRatingHelper()
        rateDialog.starGroup = starGroup
        val dialog = rateDialog.createDialog(activity, config, starGroup, callback)
        rateDialog.dialog = dialog
        dialog.setCanceledOnTouchOutside(config.cancelable)
        // The star list is read from rateDialog after createDialog has run, so it holds whatever
        // views that call left in starOne to starFive.
        starGroup.stars = listOf(rateDialog.starOne, rateDialog.starTwo, rateDialog.starThree, rateDialog.starFour, rateDialog.starFive)
        // When confirmButton is null, no click listener is attached and the dialog has no confirm
        // handler.
        rateDialog.confirmButton?.setOnClickListener(DialogButtonClickListener(config, rateDialog, callback, activity))
    }

    @JvmStatic
    fun openMarket(context: android.content.Context, info: StoreLink) {
        try {
            // The first attempt targets the com.android.vending app. If that app is missing or
            // startActivity throws, the catch retries with no package set.
            val intent: android.content.Intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(info.storeUrl))
            val packageName = "com.android.vending"
            if (!android.text.TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val intent: android.content.Intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(info.storeUrl))
                // NEW_TASK lets the fallback start from a context that is not an activity. The
                // first attempt has no such flag.
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e2: Exception) {
                // If both attempts fail, the error is only printed and nothing opens.
                e2.printStackTrace()
            }
        }
    }

    @JvmStatic
    suspend fun awaitEach(jobs: List<Job>) {
        // Jobs are joined one after another, so the total wait is about as long as the slowest
        // job. Join also returns for a cancelled job, so the loop keeps going.
        jobs.forEach { it.join() }
    }
}
