/*
 * Runs after a cosmetic scan finishes and reacts to its outcome. On success with a result it opens
 * the detail screen and closes the scanner shortly after. Otherwise it fills the scanner's error
 * dialog. It first works out a debug-mode flag, from a feature flag or from a network-interface
 * check cached in CommonUtils. Then it shows one of two dialog layouts and logs events that depend
 * on that flag, on network availability and on the exception type.
 */
package app.callbacks

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio2.AudioFileUtil
import androidx.core.content.ContextCompat
import app.core.AppCoreEventUtils
import app.core.FlagCache
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity
import app.io.CommonUtils
import network.ApiErrorException
import org.json.JSONException
import app.log2.FeatureChecker
import analysis.persistence.ScanResult
import app.strings.NetUtils
import app.format.StringFormatter
import app.context.AppContextHolder
import app.core.EventLogger
import java.net.NetworkInterface
import java.net.SocketException

class ScanErrorRunnable(
    val isSuccess: Boolean,
    val result: ScanResult?,
    val activity: ScanCosmeticActivity,
    val error: Exception?
) : Runnable {
    override fun run() {
        if (isSuccess && result != null) {
            CosmeticDetailActivity.start(activity, result, source = 2)
            (activity.mHandler.value as android.os.Handler).postDelayed({ activity.finish() }, 700L)
            return
        }

        // Without a dialog nothing further runs, including all failure logging below.
        val dialog = activity.scanDialog ?: return

        // Result is cached for a second; otherwise any matching network interface that is up counts
        val isDebugMode: Boolean = try {
            // When FlagCache is on, the stored feature flag alone decides and the interface scan
            // is skipped.
            if (FlagCache.isEnabled(AppContextHolder.getContext())) {
                FeatureChecker.isEnabled(AppContextHolder.getContext(), NetUtils.decodeString("", ""))
            } else {
                val currentTime = System.currentTimeMillis()
                // Example: last scan at 5000 ms and now 5600 ms, so 600 < 1000 and the cached flag
                // is returned without enumerating interfaces.
                if (currentTime - CommonUtils.lastSyncTime < 1000L) {
                    CommonUtils.debugEnabled
                } else {
                    // The timestamp is updated before enumerating, so if a SocketException is
                    // thrown the old cached flag is what the next second's calls return.
                    CommonUtils.lastSyncTime = currentTime
                    val interfaces = NetworkInterface.getNetworkInterfaces()
                    if (interfaces != null) {
                        var debug = false
                        while (interfaces.hasMoreElements()) {
                            val intf = interfaces.nextElement()
                            if (intf.isUp && intf.interfaceAddresses.isNotEmpty() &&
                                listOf(
                                    NetUtils.decodeString("", ""),
                                    NetUtils.decodeString("", ""),
                                    NetUtils.decodeString("", "")
                                ).contains(intf.name)
                            ) {
                                debug = true
                                break
                            }
                        }
                        CommonUtils.debugEnabled = debug
                        debug
                    } else {
                        // A null enumeration yields false but leaves `CommonUtils.debugEnabled`
                        // unchanged.
                        false
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
            false
        }

        dialog.exception = error
        dialog.panelView?.visibility = View.GONE
        val context = dialog.context

        // The footer layout is used unless debug mode is on and no network is reported available;
        // only that combination shows the title and icon layout.
        if (!isDebugMode || AudioFileUtil.isNetworkAvailable(context.applicationContext)) {
            dialog.titleView?.visibility = View.GONE
            dialog.footerView?.visibility = View.VISIBLE
            if (error is JSONException) {
                EventLogger.logEvent(AppContextHolder.getContext(), NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            } else if (error is ApiErrorException) {
                // The API error code is embedded in the logged values; e.g. code 500 gives
                // "1_500", "scanner_fail_biz_500" and "1_1_500".
                val code = error.code
                EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), "1_$code")
                AppCoreEventUtils.sendCoreEventThrottled(AppContextHolder.getContext(), "scanner_fail_biz_$code")
                EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), "1_1_$code")
            } else {
                AppCoreEventUtils.sendCoreEventThrottled(dialog.context, NetUtils.decodeString("", ""))
                EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            }
        } else {
            dialog.footerView?.visibility = View.GONE
            dialog.titleView?.visibility = View.VISIBLE
            dialog.iconView?.setImageResource(2131231510)

            val string = context.getString(2132018115)
            // Both highlight bounds are indices into the original string, while the span is set on
            // the text after the marker substrings are removed.
            val startOfHighlight = string.indexOf(StringFormatter.format("", "", string, "", ""))
            val endOfHighlight = string.lastIndexOf(NetUtils.decodeString("", "")) - 3

            if (startOfHighlight != -1 && endOfHighlight != -1) {
                val colorSpan = SpannableString(
                    string.replace(NetUtils.decodeString("", ""), "")
                        .replace(NetUtils.decodeString("", ""), "")
                )
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                // isn't colored.
                colorSpan.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, 2131099757)),
                    startOfHighlight,
                    endOfHighlight,
                    33
                )
                // When the bounds check fails, the subtitle keeps whatever text it already had.
                dialog.subtitleView?.text = colorSpan
            }

            dialog.actionButton?.visibility = View.VISIBLE
            // In ConstraintLayout a width of 0 means match constraints, so the secondary button
            // stretches between its constraints, with the end margin applied.
            val layoutParams = dialog.secondaryButton?.layoutParams as? ConstraintLayout.LayoutParams
            if (layoutParams != null) {
                val margin = context.resources.getDimensionPixelOffset(2131165928)
                layoutParams.marginEnd = margin
                layoutParams.width = 0
            }
            // Reassigning the params makes the view apply the changed width and margin.
            dialog.secondaryButton?.layoutParams = layoutParams
            dialog.secondaryButton?.setBackgroundResource(2131231010)
            dialog.secondaryButton?.setTextColor(context.getColor(2131099841))
            dialog.secondaryButton?.setText(2132017314)

            EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            AppCoreEventUtils.sendCoreEventThrottled(dialog.context, NetUtils.decodeString("", ""))
            EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
        }

        // Sent on every failure path that gets past the dialog check, after whichever branch ran.
        AppCoreEventUtils.sendCoreEventThrottled(dialog.context, NetUtils.decodeString("", ""))
    }
}
