/*
 * Decides the fragment's lock type when a timestamp arrives. It reads a JSON record from settings
 * under a decoded key and parses it into a DayStamp. It turns nowMillis into a yyyymmdd number and
 * compares the two, together with the active and pending purchases. The chosen type and stamp are
 * written into the fragment, and applyLockState runs only while lockChecked is still false.
 */
package app.plan.ui

import kotlin.Pair as Pair2
import app.context.AppContextHolder
import app.log2.DayStamp
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import app.unlock.UnlockLog
import android.text.TextUtils
import com.android.billingclient.api.Purchase
import org.json.JSONObject
import java.util.Calendar

class LockStateTask(
    val fragment: UnlockFragment,
    val nowMillis: Long
) : Runnable {

    override fun run() {
        // Skips all work once the fragment is detached or finishing, so no state is written into a
        // screen that is going away.
        if (fragment.isDetachedOrFinishing()) return

        // A missing pref gives the empty-string default, which parseDayStamp turns into null.
        val jsonStr = SettingsPrefs.getStringPref(AppContextHolder.getContext(), NetUtils.decode("", ""), "")!!
        UnlockLog.log(jsonStr)

        val stampOrNull = parseDayStamp(jsonStr)

        val cal = Calendar.getInstance()
        cal.timeInMillis = nowMillis

        // Calendar months are zero-based, hence the +1. For example, year Y, third month, 14th day
        // gives Y*10000 + 300 + 14, so later days always give larger keys.
        val curDateKey =
            cal.get(Calendar.YEAR) * 10000L +
                    (cal.get(Calendar.MONTH) + 1) * 100L +
                    cal.get(Calendar.DAY_OF_MONTH)

        val result = resolveLockType(
            stampOrNull = stampOrNull,
            curDateKey = curDateKey,
            purchase = SubscriptionChecker.getActivePurchase(),
            pendingPurchase = SubscriptionChecker.getPendingPurchase()
        )

        // Both fields are set before applyLockState so that its when-branch reads the new type.
        fragment.lockType = result.first
        fragment.unlockData = result.second

        if (!fragment.lockChecked) {
            fragment.applyLockState()
        }
    }

    /**
     * Returns null for null or empty input. Missing JSON keys fall back to the opt* defaults of 0
     * or false, and text that is not valid JSON makes the JSONObject constructor throw
     * JSONException.
     */
    private fun parseDayStamp(raw: String?): DayStamp? {
        if (TextUtils.isEmpty(raw)) return null
        val o = JSONObject(raw)
        val dayKey = o.optLong(NetUtils.decode("", ""))
        val firstValue = o.optInt(NetUtils.decode("", ""))
        val secondValue = o.optInt(NetUtils.decode("", ""))
        val flag = o.optBoolean(NetUtils.decode("", ""))
        return DayStamp(
            firstValue,
            secondValue,
            dayKey,
            flag
        )
    }

    /**
     * Returns 4 for a future stamp with no purchase of either kind, and 1 for any purchase when
     * the stamp is today or later. For today's stamp with no purchase, it returns 3 (level 2) or 2
     * when not enabled, and 4 when enabled. Otherwise it returns 0 with a default DayStamp.
     */
    private fun resolveLockType(
        stampOrNull: DayStamp?,
        curDateKey: Long,
        purchase: Purchase?,
        pendingPurchase: Purchase?
    ): Pair2<Int, DayStamp?> {
        // Case 1: stamp exists and stampKey > curDateKey
        if (stampOrNull != null && stampOrNull.dayKey > curDateKey) {
            if (purchase == null && pendingPurchase == null) {
                UnlockLog.log(
                    NetUtils.decode("", "") + " error curMillions = " + curDateKey +
                            "  localTimeMillions" + stampOrNull.dayKey
                )
                return Pair2(4, stampOrNull)
            }
            // Both branches return 1 and differ only in the message they log.
            return if (purchase != null) {
                UnlockLog.log(
                    NetUtils.decode("", "")
                )
                Pair2(1, stampOrNull)
            } else {
                UnlockLog.log(
                    NetUtils.decode("", "")
                )
                Pair2(1, stampOrNull)
            }
        }

        // Case 2: stamp exists and stampKey == curDateKey
        if (stampOrNull != null && stampOrNull.dayKey >= curDateKey) {
            if (purchase == null && pendingPurchase == null) {
                if (!stampOrNull.enabled) {
                    UnlockLog.log(
                        "not consumeWatchAd ${stampOrNull.toJson()} cur time = $curDateKey"
                        )
                    return if (stampOrNull.level == 2) {
                        Pair2(3, stampOrNull)
                    } else {
                        Pair2(2, stampOrNull)
                    }
                }
                UnlockLog.log(
                    "getCurLockType  latestUnlockData.count == ${stampOrNull.mode} and use extra pay . " +
                            "latestUnlockData time = ${stampOrNull.dayKey}" +
                            " local time = $curDateKey"
                )
                return Pair2(4, stampOrNull)
            }

            return if (purchase != null) {
                UnlockLog.log(
                    NetUtils.decode("", "")
                )
                Pair2(1, stampOrNull)
            } else {
                UnlockLog.log(
                    NetUtils.decode("", "")
                )
                Pair2(1, stampOrNull)
            }
        }

        // Case 3: no stamp, or stampKey < curDateKey
        val logSb = StringBuffer()
        if (stampOrNull == null) {
            logSb.append(NetUtils.decode("", ""))
        } else {
            logSb.append("getCurLockType isOut24Hour = ${curDateKey > stampOrNull.dayKey}")
        }
        val logStr = logSb
            .append(" latestUnlockData time = ${stampOrNull?.dayKey}")
            .append(" local time = $curDateKey")
            .toString()
        UnlockLog.log(logStr)

        return Pair2(0, DayStamp())
    }
}
