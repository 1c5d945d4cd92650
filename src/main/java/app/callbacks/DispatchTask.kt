/*
 * Executes one posted job chosen by id, casting target to the type that id expects; a wrong type
 * throws ClassCastException. The cases are independent. They set an app bar drag callback, run and
 * clear a pending Runnable, send pause and stop events, or fit two guide texts to one size. Others
 * slide an update sheet away, run a scheduler job, or log permission-view events for a plan screen
 * in the foreground. The last ones release pending resources under a lock or post a premium
 * update.
 */
package app.callbacks

import android.app.ActivityManager
import android.view.View
import androidx.activity.ComponentActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.x_2
import com.google.android.material.appbar.AppBarLayout
import com.inmobi.media.Y1_2
import app.core.DisplayUtils
import app.core.FeatureFlags
import app.core.TextMeasureUtils
import app.dialog.GuideDialog
import app.dialog.MajorUpdateHideAnimListener
import app.audio2.AudioFileUtil
import app.camera.Releasable
import app.events.BundleLogger
import app.log2.SettingsPrefs
import premium.PremiumFragment
import scheduling.Scheduler
import app.strings.NetUtils
import app.text.StringSearch
import app.text.TextFitter
import app.context.AppContextHolder
import app.core.EventLogger
import app.ui8.PlanFragment
import face.yoga.exercise.massage.skincare.activity.CosmeticDetailActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.dialog.MajorUpdateBottomDialog

class DispatchTask(
    val target: Any,
    val id: Int,
) : Runnable {

    override fun run() {
        when (id) {
            // ═══════ 0: CosmeticDetailActivity 设置AppBar拖拽回调 ═══════
            0 -> {
                val activity = target as CosmeticDetailActivity
                val appBarLayout = activity.appBar
                // The drag callback is set only when the app bar sits in a CoordinatorLayout and
                // its behavior is an AppBarLayout.Behavior. Otherwise nothing changes.
                val lp = appBarLayout?.layoutParams as? CoordinatorLayout.LayoutParams
                if (lp != null) {
                    val behavior = lp.behavior as? AppBarLayout.Behavior
                    behavior?.setDragCallback(AppBarBehavior())
                }
            }

            // ═══════ 1: 执行并清除待处理的Runnable ═══════
            1 -> {
                val executor = target as androidx.activity.e_2
                val pending = executor.b
                // The stored Runnable runs once and b is cleared afterwards, so a later run of
                // this task finds null and does nothing.
                if (pending != null) {
                    pending.run()
                    executor.b = null
                }
            }

            // ═══════ 2: 按计数分发ON_PAUSE / ON_STOP ═══════
            2 -> {
                val owner = target as x_2
                // With b 0 and a 0, both events go out, ON_PAUSE first. With b 1 and a 0, ON_STOP
                // is sent only if c was already set by an earlier run.
                val count = owner.b
                val registry = owner.f

                // 计数为0时分发ON_PAUSE
                if (count == 0) {
                    owner.c = true
                    registry.f(Lifecycle.Event.ON_PAUSE)
                }

                // 另一计数也为0且已分发ON_PAUSE时分发ON_STOP
                if (owner.a == 0 && owner.c) {
                    registry.f(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }

            // ═══════ 3: GuideDialog文本自适应 ═══════
            3 -> {
                val dialog = target as GuideDialog
                // If any of the three views is missing, the task ends and the text sizes stay
                // unchanged.
                if (dialog.contentContainer == null) return
                val leftTv = dialog.leftTextView ?: return
                val rightTv = dialog.rightTextView ?: return

                val leftWidth = TextMeasureUtils.measureTextWidth(leftTv)
                val rightWidth = TextMeasureUtils.measureTextWidth(rightTv)

                // Each text's available width is its view width minus the same dimension, so both
                // are fitted against matching margins.
                val leftMaxWidth = leftTv.width - dialog.context.resources.getDimension(2131165771)
                val rightMaxWidth = rightTv.width - dialog.context.resources.getDimension(2131165771)

                val leftSize = TextFitter.fitTextSize(dialog.leftTextView, leftWidth, leftMaxWidth)
                val rightSize = TextFitter.fitTextSize(dialog.rightTextView, rightWidth, rightMaxWidth)
                // Taking the smaller fitted size keeps both texts the same size, e.g. fitted sizes
                // 14 and 12 give 12 for both. It is applied only when below the second dimension;
                // otherwise the current sizes stay.
                val csize = Math.min(leftSize, rightSize)

                if (csize < dialog.context.resources.getDimension(2131167269)) {
                    TextMeasureUtils.setAdaptiveTextSize(dialog.leftTextView!!, csize)
                    TextMeasureUtils.setAdaptiveTextSize(dialog.rightTextView!!, csize)
                }
            }

            // ═══════ 4: MajorUpdateBottomDialog 关闭动画 ═══════
            4 -> {
                val dialog = target as MajorUpdateBottomDialog
                try {
                    // Slides the sheet down by the screen height over 300 ms, with
                    // MajorUpdateHideAnimListener attached. Any exception is printed and not
                    // rethrown.
                    dialog.sheetView?.animate()
                        ?.translationY(DisplayUtils.getScreenHeightPx(dialog.context).toFloat())
                        ?.setListener(MajorUpdateHideAnimListener(dialog))
                        ?.setDuration(300L)
                        ?.start()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            // ═══════ 5: Y1_2 回调 ═══════
            5 -> {
                Y1_2.a(target as Y1_2)
            }

            // ═══════ 6: Scheduler.Job 执行 ═══════
            6 -> {
                (target as Scheduler.Job).execute()
            }

            // ═══════ 7: PlanFragment 前台时记录事件 ═══════
            7 -> {
                val fragment = target as PlanFragment
                if (AudioFileUtil.isFragmentAlive(fragment, true)) return
                val activity = fragment.activity as? MainActivity
                // The host counts as in the foreground when it is a MainActivity and the top
                // running task's activity class name contains a string from NetUtils.decodeString.
                // If reading the running task throws, matches stays true, so the check passes. A
                // host that is not a MainActivity never counts as in the foreground.
                val isForeground = if (activity != null) {
                    var matches = true
                    try {
                        val activityManager = activity.getSystemService(NetUtils.decodeString("", "")) as ActivityManager
                        val topActivity = activityManager.getRunningTasks(1)[0].topActivity!!
                        val className = topActivity.className
                        matches = StringSearch.contains(className, NetUtils.decodeString("", ""), false)
                    } catch (e: Exception) {
                    }
                    matches
                } else {
                    false
                }
                if (!isForeground) return

                val checkView = fragment.permissionView
                // Events are logged only while the permission view is visible and has a context.
                // First comes one of three events, chosen by the feature flag and a stored
                // boolean. Then comes one bundle event.
                if (checkView != null && checkView.view.visibility == View.VISIBLE) {
                    val context = checkView.context
                    if (context != null) {
                        if (FeatureFlags.isPrefEnabled(context)) {
                            if (SettingsPrefs.getBooleanPref(AppContextHolder.getAppContext(), NetUtils.decodeString("", ""), false)) {
                                EventLogger.logEvent(context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                            } else {
                                EventLogger.logEvent(context, NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                            }
                        } else {
                            EventLogger.logEvent(context, NetUtils.decodeString("", ""), checkView.buildInfo(true))
                        }
                        val label = NetUtils.decodeString("", "")
                        val action = NetUtils.decodeString("", "")
                        BundleLogger.logBundleEvent(context, NetUtils.decodeString("", ""), action, label)
                    }
                }
                // hasAnimated is set whenever the foreground check passed, whether or not anything
                // was logged.
                fragment.hasAnimated = true
            }

            // ═══════ 8: Releasable 批量释放 ═══════
            8 -> {
                val releasable = target as Releasable
                // pending is checked, released and cleared while holding releasable.lock. The
                // finally clears it even when releaseAll throws, so a failed batch is not released
                // again on the next run.
                synchronized(releasable.lock) {
                    if (releasable.pending.isNotEmpty()) {
                        try {
                            releasable.releaseAll(releasable.pending)
                        } finally {
                            releasable.pending.clear()
                        }
                    }
                }
            }

            // ═══════ default: PremiumFragment.postDeferredUpdate ═══════
            else -> {
                val fragment = target as PremiumFragment
                // Skips the update once isFragmentGone reports true.
                if (!fragment.isFragmentGone()) {
                    fragment.postDeferredUpdate()
                }
            }
        }
    }
}
