/*
 * Assembles analytics strings from locale and cached config values, and sends bundle events tagged
 * with the device id. buildUserKey joins the locale label with labels picked from two cached
 * config results. logEvent puts a value and a device-suffixed copy of it into a Bundle and hands
 * the bundle to EventLogger.
 */
package app.guide

import android.os.Bundle
import app.config.BaseConfig
import app.config.LocaleConfig
import app.config.RegionConfig
import app.config.ScanConfig
import app.strings.NetUtils
import app.context.AppContextHolder
import app.tracking.DeviceIdStore
import app.core.EventLogger
import app.analytics.AdConfig2

object AnalyticsHelper {
    // Build user analytics variable string
    @JvmStatic
    fun buildUserKey(): String {
        // Each AdConfig2.getOrComputeCache result is compared against two decoded candidates and
        // replaced by one of three decoded labels, so the key holds labels rather than raw config
        // values.
        return LocaleConfig.getInstance().getLocaleLabel() + NetUtils.decodeString("", "") +
                AdConfig2.getOrComputeCache(RegionConfig.instance.value as BaseConfig)
                    .let {
                        // The first match wins, and a result matching neither candidate falls
                        // through to the last label.
                        if (it == NetUtils.decodeString("", "")) NetUtils.decodeString("", "")
                        else if (it == NetUtils.decodeString("", "")) NetUtils.decodeString("", "")
                        else NetUtils.decodeString("", "")
                    } +
                NetUtils.decodeString("", "") +
                AdConfig2.getOrComputeCache(ScanConfig.instance.value as BaseConfig).let {
                    if (it == NetUtils.decodeString("", "")) NetUtils.decodeString("", "")
                    else if (it == NetUtils.decodeString("", "")) NetUtils.decodeString("", "")
                    else NetUtils.decodeString("", "")
                }
    }

    fun logEvent(eventName: String, value: String) {
        val params = Bundle()
        params.putString(NetUtils.decodeString("", ""), value)
        // The second entry appends the device id after an underscore, so a value of abc becomes
        // abc_ followed by the id.
        params.putString(NetUtils.decodeString("", ""), value + "_" + DeviceIdStore.getDeviceId())
        EventLogger.logBundleEvent(AppContextHolder.getContext(), params, eventName)
    }
}
