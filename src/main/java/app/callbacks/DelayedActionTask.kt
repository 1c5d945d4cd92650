/*
 * Runs one posted action chosen by id, casting target to the type that id expects. The actions
 * are: re-enable a button, start a view holder's second task, slide a dialog off screen, refresh
 * stats, or push a default view state.
 */
package app.callbacks

import app.adapters.TrainingPlanDelegate
import app.anim.TickerFragment
import app.dialog.FeedbackAnimatorEndListener
import app.core.DisplayUtils
import premium.ViewState
import app.ui8.StatsFragment
import face.yoga.exercise.massage.skincare.activity.TipCosmeticAddActivity
import face.yoga.exercise.massage.skincare.dialog.FeedbackCosmeticDialog

class DelayedActionTask(
    val target: Any,
    val id: Int,
) : Runnable {

    override fun run() {
        when (id) {
            // ═══════ 0: TipCosmeticAddActivity 恢复提交按钮 ═══════
            0 -> {
                val activity = target as TipCosmeticAddActivity
                // This task only ever turns the button on; it never disables it.
                activity.binding.noCosmeticBtn.isEnabled = true
            }

            // ═══════ 1: TrainingViewHolder 启动 secondTask ═══════
            1 -> {
                val viewHolder = target as TrainingPlanDelegate.TrainingViewHolder
                // Nothing happens when no second task has been set.
                viewHolder.secondTask?.let { task ->
                    task.start()
                }
            }

            // ═══════ 2: FeedbackCosmeticDialog 底部向下滑出关闭动画 ═══════
            2 -> {
                val dialog = target as FeedbackCosmeticDialog
                try {
                    // Moves the root down by the full screen height over 300 ms, so it ends fully
                    // below the screen. FeedbackAnimatorEndListener is attached to the animation.
                    // Any exception along the way is swallowed.
                    dialog.binding?.let { binding ->
                        binding.root?.let { root ->
                            root.animate()?.let { animate ->
                                animate.translationY(
                                    DisplayUtils.getScreenHeightPx(dialog.context).toFloat()
                                )?.setListener(
                                    FeedbackAnimatorEndListener(dialog)
                                )?.setDuration(300L)?.start()
                            }
                        }
                    }
                } catch (e: Throwable) { }
            }

            // ═══════ 3: StatsFragment 刷新数据 ═══════
            3 -> {
                val fragment = target as StatsFragment
                fragment.refreshData()
            }

            // ═══════ default: TickerFragment 推送默认状态 ═══════
            else -> {
                val fragment = target as TickerFragment
                // Skips the post when the fragment is detached or its host is finishing, because
                // the task can run after the screen is gone.
                if (!fragment.isDetachedOrFinishing()) {
                    fragment.viewModel.postStep(ViewState.Default)
                }
            }
        }
    }

}
