/*
 * Runs one of four jobs chosen by kind, casting target and payload to the types that job needs.
 * Kind 0 drives a cosmetic scan: offline, it switches the scan dialog to a failure state and logs
 * events; online, it launches a search coroutine on the main dispatcher. Kind 1 forwards an
 * exception's message to a CosmeticInputFunction. Kind 2 and all other values pass target and
 * payload on to other calls.
 */
package app.callbacks

import android.view.View
import app.core.EventLogger
import app.core.AppCoreEventUtils
import app.cosmetic.request.SearchCoroutine
import app.util4.NetworkChecker as NetworkUtils
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanCosmeticTask(val kind: Int, val target: Any, val payload: Any) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as ScanCosmeticActivity
                // Once the activity is finishing or destroyed, kind 0 does nothing, so no dialog
                // views are touched after teardown.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (!NetworkUtils.isConnected(activity.applicationContext)) {
                        // 无网络：在弹窗中显示失败状态并记录事件
                        val dialog = activity.scanDialog
                        // The failure state hides panelView and shows titleView with a resource
                        // icon and subtitle; the events are logged only when the dialog exists.
                        if (dialog != null) {
                            dialog.panelView?.visibility = View.GONE
                            dialog.titleView?.visibility = View.VISIBLE
                            dialog.iconView?.setImageResource(2131231824)
                            dialog.subtitleView?.text = dialog.context.getString(2132018114)
                            EventLogger.log(dialog.context, NetUtils.decode("", ""), NetUtils.decode("", ""))
                            AppCoreEventUtils.sendCoreEventThrottled(dialog.context, NetUtils.decode("", ""))
                            AppCoreEventUtils.sendCoreEventThrottled(dialog.context, NetUtils.decode("", ""))
                            EventLogger.log(dialog.context, NetUtils.decode("", ""), NetUtils.decode("", ""))
                        }
                    } else {
                        // 有网络：在主线程协程中发起查询
                        val startTime = System.currentTimeMillis()
                        // For kind 0 the payload must be the query String, or the cast throws.
                        val query = payload as String
                        val callback = ScanCosmeticCallback(activity, startTime, query)
                        app.coroutines.CoroutineLauncher.launch(CoroutineScope(Dispatchers.Main), null, null, SearchCoroutine(query, callback, null), 0)
                    }
                }
            }

            1 -> {
                // Exception.message can be null, and a null message is passed to invoke unchanged.
                val message = (payload as Exception).message
                (target as CosmeticInputFunction).invoke(message)
            }

            2 -> com.inmobi.media.x2_2.a(target as com.inmobi.media.l2_2, payload as com.inmobi.media.z5_2)

            else -> {
                val dispatcher = target as y1.o_2
                val counters = payload as k1.g_2
                synchronized(counters) {}
                val listener = dispatcher.b
                listener.`this$0`.r.r(counters)
            }
        }
    }
}
