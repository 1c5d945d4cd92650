/*
 * Routes throttled clicks by id to one of six screens, casting target to the type that id expects.
 * The cases hide CourseActivity's download view, retry a scan, refresh the crop view model, close
 * the diary flow, build a recommendation dialog, or highlight tile 6 in IconGridFragment. Case 4
 * is the complex one. It wires the dialog's views and picks a random exercise id from the groups
 * stored in a preference. It then logs that id, hands it to a DeferredAction run in the
 * background, and shows the dialog.
 */
package app.callbacks

import kotlin.random.nextInt
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import app.analytics.WorkoutEvaluationIndexHelper
import app.calendar.DeferredAction
import app.core.AppConstants
import app.core.ThrottledViewClick
import app.dialog.RecommendClickListener
import app.dialog.RecommendDialogKeyListener
import app.guide.pages.IconGridFragment
import app.locale.util.CompatUtils
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.text.StringSearch
import app.strings.NetUtils
import app.context.AppContextHolder
import app.core.EventLogger
import app.ui8.StatsFragment
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity
import face.yoga.exercise.massage.skincare.cropper.CropImageFragment
import face.yoga.exercise.massage.skincare.dialog.DiaryWellDoneDialog
import face.yoga.exercise.massage.skincare.dialog.RecommendDialog
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import java.util.NoSuchElementException
import kotlin.random.Random

class ClickDispatcher2(
    val target: View.OnCreateContextMenuListener,
    val id: Int,
) : ThrottledViewClick() {

    override fun onThrottledClick(v: View) {
        when (id) {
            // ═══════ 0: CourseActivity 隐藏下载 ═══════
            0 -> {
                target as CourseActivity
                target.setDownloadVisible(false)
            }

            // ═══════ 1: GuideScanningActivity 重试 ═══════
            1 -> {
                target as GuideScanningActivity
                target.scheduleRetry()
            }

            // ═══════ 2: CropImageFragment 刷新 ═══════
            2 -> {
                target as CropImageFragment
                target.viewModel.refresh()
            }

            // ═══════ 3: DiaryWellDoneDialog 结束DiaryMaskActivity ═══════
            3 -> {
                val dialog = target as DiaryWellDoneDialog
                // The result and finish happen only when the dialog has a listener. The listener's
                // host must be a DiaryMaskActivity, or the cast throws. The dialog is dismissed
                // either way.
                dialog.listener?.let { listener ->
                    val activity = listener.host as DiaryMaskActivity
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                    // An enter animation of 0 means none, so only the exit animation resource is
                    // used. The call comes right after finish() so it applies to this transition.
                    activity.overridePendingTransition(0, 2130772026)
                    activity.loadingView?.visibility = View.GONE
                }
                dialog.dismiss()
            }

            // ═══════ 4: StatsFragment 显示推荐弹窗 ═══════
            4 -> {
                val fragment = target as StatsFragment
                // A detached fragment has no activity, so nothing is built, logged or shown.
                val activity = fragment.activity ?: return
                val dialog = RecommendDialog(activity)
                dialog.setCancelable(false)
                dialog.setContentView(2131558600)
                val closeView: View? = dialog.findViewById<ImageView>(2131362270)
                val actionView: View? = dialog.findViewById<TextView>(2131364469)
                val labelView = dialog.findViewById<TextView>(2131364619)
                // The cover, image, title and subtitle views are kept in the dialog's own fields
                // for later code to fill. The close, action and label views are used only here.
                dialog.coverView = dialog.findViewById<GlideCoverView>(2131362378)
                dialog.coverImage = dialog.findViewById<RoundedImageView>(2131362368)
                dialog.titleView = dialog.findViewById<TextView>(2131362364)
                dialog.subtitleView = dialog.findViewById<TextView>(2131364599)
                closeView?.setOnClickListener(NavigationClickListener2(dialog, 3))
                actionView?.setOnClickListener(RecommendClickListener(dialog))
                labelView?.text = dialog.activity.getString(2132018314)

                var recommendationId: Long
                val context = dialog.context
                // Builds the candidate pool from a stored string of group numbers split on a
                // separator. Tokens 0 to 7 each add one fixed group, and any other integer adds
                // the base ids. A repeated token adds its group twice, making those ids likelier.
                // For tokens 0 and 2 the pool is groupOneIds plus groupThreeIds. An empty or null
                // preference falls back to the base ids.
                val prefValue = SettingsPrefs.getStringPref(context, NetUtils.decodeString("", ""), "")
                val candidateIds = ArrayList<Long>()
                if (!TextUtils.isEmpty(prefValue)) {
                    StringSearch.split(prefValue!!, arrayOf(NetUtils.decodeString("", ""))).forEach { indexStr ->
                        when (indexStr.toInt()) {
                            0 -> candidateIds.addAll(ExerciseLists.groupOneIds)
                            1 -> candidateIds.addAll(ExerciseLists.emptyGroupTwoIds)
                            2 -> candidateIds.addAll(ExerciseLists.groupThreeIds)
                            3 -> candidateIds.addAll(ExerciseLists.groupFiveIds)
                            4 -> candidateIds.addAll(ExerciseLists.emptyGroupFourIds)
                            5 -> candidateIds.addAll(ExerciseLists.groupSixIds)
                            6 -> candidateIds.addAll(ExerciseLists.groupSevenIds)
                            7 -> candidateIds.addAll(ExerciseLists.groupEightIds)
                            else -> candidateIds.addAll(ExerciseLists.collectBaseIds())
                        }
                    }
                } else {
                    candidateIds.addAll(ExerciseLists.collectBaseIds())
                }

                // Picks a uniform random index into the pool, e.g. 0..4 for five candidates. An
                // empty pool gives the empty range 0..-1, so nextInt throws
                // IllegalArgumentException. That is rethrown as NoSuchElementException, and the
                // outer catch assigns the fallback 1292.
                try {
                    val indices = candidateIds.indices
                    val random = Random.Default
                    val index = try {
                        random.nextInt(indices)
                    } catch (e: IllegalArgumentException) {
                        throw NoSuchElementException(e.message)
                    }
                    // Between the size check and the outer catch, recommendationId is always
                    // assigned before it is read below.
                    recommendationId = if (candidateIds.size > index) candidateIds[index] else 1292L
                } catch (e: Exception) {
                    recommendationId = 1292L
                }

                // Only a non-negative id is logged and passed, with the dialog, to DeferredAction.
                // The dialog is shown whichever way this check goes.
                if (recommendationId >= 0L) {
                    EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), recommendationId.toString() + "_3")
                    val logInstance = WorkoutEvaluationIndexHelper
                    logInstance.logDayEventWithSecond(AppContextHolder.getAppContext(), recommendationId, AppConstants.getErrorMessage(1113))
                    val action = DeferredAction(dialog, recommendationId, 1)
                    CompatUtils.runInBackground(action, 31)
                }
                dialog.setOnKeyListener(RecommendDialogKeyListener(dialog))
                dialog.show()
                // A second event is logged after show(), against the fragment's context rather
                // than the dialog's.
                EventLogger.logEvent(fragment.context, NetUtils.decodeString("", ""), "")
            }

            // ═══════ default: IconGridFragment 高亮第6项 ═══════
            else -> {
                target as IconGridFragment
                target.highlightTile(6)
            }
        }
    }
}
