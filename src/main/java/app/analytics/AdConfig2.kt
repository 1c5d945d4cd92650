/*
 * Holds ad and purchase-page settings that are read from PreferenceManager under keys that
 * NetUtils.decodeString produces when the object is initialised. The coupon style, timeout and ad
 * unit id getters read their setting once, keep it in a nullable cache field and return that value
 * on every later call, so a stored value changed after the first read is not seen by them. The
 * variant and iapStyle properties and getExpiryMillis read the store again on each access.
 * getOrComputeCache fills an empty BaseConfig label from CacheUtils and keeps the result there.
 */
package app.analytics

import android.content.Context
import android.text.TextUtils
import face.yoga.exercise.massage.skincare.App
import app.cache.CacheUtils
import app.config.BaseConfig
import app.log.Logger2
import app.music2.PreferenceManager
import app.strings.NetUtils

object AdConfig2 {
    /**
     * Each cached field stays null until its getter first runs; once the getter has set it, that
     * getter returns it without reading preferences again.
     */
    var cachedCouponStyle: Int? = null
    var cachedSwitch: Boolean? = null
    var cachedAdId: String? = null
    var cachedTimeout: String? = null

    init {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    val KEY_AD_SHOW_TIME: String = NetUtils.decodeString("", "")
    val KEY_COUPON_STYLE: String = NetUtils.decodeString("", "")

    init {
        NetUtils.decodeString("", "")
    }

    val KEY_AD_ID: String = NetUtils.decodeString("", "")
    val KEY_TIMEOUT: String = NetUtils.decodeString("", "")
    val KEY_EXTRA: String = NetUtils.decodeString("", "")

    init {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    val KEY_MODE: String = NetUtils.decodeString("", "")

    init {
        NetUtils.decodeString("", "")
    }

    val DEFAULT_AD_ID: String = NetUtils.decodeString("", "")

    init {
        NetUtils.decodeString("", "")
    }

    val DEFAULT_TIMEOUT: String = NetUtils.decodeString("", "")

    init {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    val KEY_PRIMARY: String = NetUtils.decodeString("", "")
    val KEY_SECONDARY: String = NetUtils.decodeString("", "")
    var cacheIndex: Int = -1

    @get:JvmName("adShownValue")
    val isAdShown: Boolean
        get() {
            return true
        }

    @JvmStatic
    fun isAdShown(): Boolean = isAdShown

    @get:JvmName("adEnabledValue")
    val isAdEnabled: Boolean
        get() {
            return true
        }

    @JvmStatic
    fun isAdEnabled(): Boolean = isAdEnabled

    @JvmStatic
    fun isAdReady(): Boolean {
        return true
    }
    val isAdLoaded: Boolean
        get() {
            return true
        }

    /** The group of the plan-generating test, as read by [getOrComputeCache]. */
    val abGroup: String
        get() = getOrComputeCache(app.config.PlanGenerateConfig.instance)

    /**
     * Returns the config's label when it is non-empty; otherwise looks up the value CacheUtils
     * holds for the config's name and key, writes it into label and returns it. An empty cached
     * value leaves label empty, so the lookup runs again on the next call.
     */
    @JvmStatic
    fun getOrComputeCache(instance: BaseConfig): String {
        val label: String = instance.label
        if (label.length > 0) {
            return label
        }
        val appContext = App.appContext
        val name = instance.name
        val key = instance.key
        val cache: String = CacheUtils.getCache(name, key)
        NetUtils.decodeString("", "")
        instance.name
        instance.label = cache
        return cache
    }

    @JvmStatic
    fun getCouponStyle(): Int {
            // Parsed only once: a missing or empty setting gives -1, a stored "3" gives 3, and
            // text that parseInt rejects, such as "x", is logged and also gives -1.
            if (cachedCouponStyle == null) {
                val configValue: String? = PreferenceManager.getInstance().getString(KEY_COUPON_STYLE, "")
                var value: Int
                try {
                    if (TextUtils.isEmpty(configValue)) {
                        value = -1
                    } else {
                        value = Integer.parseInt(configValue)
                    }
                    cachedCouponStyle = value
                } catch (e: Exception) {
                    Logger2.log("get coupon style " + e)
                    cachedCouponStyle = -1
                }
            }
            return cachedCouponStyle!!
        }

    @JvmStatic
    fun getTimeoutMillis(): Long {
            // Only the string is cached, and it is parsed again on every call; a null or empty
            // stored value is replaced by DEFAULT_TIMEOUT. The value counts seconds: a stored "8"
            // returns 8000 ms, while text that Long.parseLong rejects falls back to 5 seconds,
            // returning 5000 ms.
            if (cachedTimeout == null) {
                val configValue: String? = PreferenceManager.getInstance().getString(KEY_TIMEOUT, DEFAULT_TIMEOUT)
                cachedTimeout = configValue
                if (TextUtils.isEmpty(configValue)) {
                    cachedTimeout = DEFAULT_TIMEOUT
                }
            }
            var timeout: Long
            try {
                timeout = java.lang.Long.parseLong(cachedTimeout)
            } catch (e: Exception) {
                timeout = 5
            }
            return timeout * 1000
        }

    @JvmStatic
    fun getAdUnitId(): String {
            // A missing or empty stored id is replaced by DEFAULT_AD_ID before it is cached, so
            // the non-null assertion below holds after the first call.
            if (cachedAdId == null) {
                cachedAdId = PreferenceManager.getInstance().getString(KEY_AD_ID, "")
                if (TextUtils.isEmpty(cachedAdId)) {
                    cachedAdId = DEFAULT_AD_ID
                }
            }
            return cachedAdId!!
        }

    /** The key under which the guide's page setting is kept. */
    val PAGES_CONFIG_KEY: String = NetUtils.decodeString("", "")

    /** The ad mode used until one is chosen on the debug screen. */
    val DEFAULT_MODE: String = NetUtils.decodeString("", "")

    /** The variant of the purchase pages, as the remote settings give it. */
    val variant: String
        get() = PreferenceManager.getInstance().getString(KEY_PRIMARY, "")

    /** The style of the purchase page's price block, as the remote settings give it. */
    val iapStyle: String
        get() = PreferenceManager.getInstance().getString(KEY_SECONDARY, "")

    /** How long a loaded ad may wait to be shown: the minutes kept under [KEY_AD_SHOW_TIME], else an hour. */
    @JvmStatic
    fun getExpiryMillis(context: Context?): Long {
        // A stored "30" gives 30 × 60,000 = 1,800,000 ms; an empty or non-numeric value falls back
        // to 60 minutes, which is 3,600,000 ms.
        val minutes = PreferenceManager.getInstance().getString(KEY_AD_SHOW_TIME, "").toLongOrNull() ?: 60L
        return minutes * 60_000L
    }
}
