/*
 * Runs one of several view, layout and logging jobs, chosen by an integer type code, and casts
 * `target` to the class that code expects. Code 0 flushes a PendingBatch's events to
 * EventReporter, and ActivityTask code 0 starts it on the background executor. Code 1 fits the
 * UnLockBoostActivity pager into its footer and adjusts nearby margins, and code 2 puts the
 * GuideAgeActivity number picker's bottom margin at the header height. Codes 4 and 5 size an
 * onboarding card or place RecommendFragment's summary text, code 6 logs an ad name, and other
 * codes update a ViewHolderHost's controller.
 */
package ads.view

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.anim.ResultFragment
import app.ads2.AdUtils
import app.camera.ViewHolderHost
import app.core.EventLogger
import app.plan.ui.RecommendFragment
import app.strings.NetUtils
import app.ui8.OnboardingFragment
import com.inmobi.media.Ab_2
import face.yoga.exercise.massage.skincare.activity.UnLockBoostActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideAgeActivity

class ViewUpdateTask(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val reporter = target as PendingBatch
                // 取出待发送的数据并换成新的空表
                val batch = synchronized(reporter) {
                    val pending = reporter.pendingEvents
                    reporter.pendingEvents = HashMap()
                    pending
                }
                if (reporter.ready) {
                    val context = reporter.context
                    if (context != null) {
                        val session = reporter.session
                        // Each key is reported with its own items, then each child is reported
                        // with both keys. Empty item lists are skipped, so one entry can produce
                        // zero or several reports.
                        for ((key, event) in batch) {
                            if (event.items.isNotEmpty()) {
                                EventReporter.report(EventReporter.Payload(session, key, event.items), context)
                            }
                            for ((childKey, child) in event.children) {
                                if (child.items.isNotEmpty()) {
                                    EventReporter.report(EventReporter.Payload(session, key, childKey, child.items), context)
                                }
                            }
                        }
                    }
                }
            }

            1 -> {
                val activity = target as UnLockBoostActivity

                // Returns if the activity is ending or any of the four views needed for sizing is
                // null. Close button, header, title and line indicator are null-checked where they
                // are used.
                if (activity.isFinishing || activity.isDestroyed || activity.bottomView == null || activity.viewPager == null || activity.footerView == null || activity.rootView == null) {
                    return
                }

                val minSpacing = activity.resources.getDimension(2131165832) * 2
                val horizontalPadding = activity.resources.getDimension(2131165933) * 2
                val availableWidth = activity.footerView!!.width - horizontalPadding
                // The pager height follows a 227:306 aspect from the free footer width, e.g.
                // footer 1000 minus 2*40 padding gives 920, and 920/227*306 is about 1240.
                var desiredHeight = availableWidth / 227f * 306
                // The compact layout is used only once the bottom view has a height and the aspect
                // height exceeds the footer height minus twice the spacing dimension.
                if (activity.bottomView!!.height > 0) {
                    if (desiredHeight > activity.footerView!!.height - minSpacing) {
                        if (activity.viewPager?.layoutParams is ConstraintLayout.LayoutParams) {
                            val params = activity.viewPager?.layoutParams as ConstraintLayout.LayoutParams
                            // desiredHeight is also clamped here, so the margin check below uses
                            // the height the pager actually gets.
                            desiredHeight = activity.footerView!!.height - minSpacing
                            params.height = desiredHeight.toInt()
                            activity.viewPager?.layoutParams = params
                        }

                        if (activity.closeButton?.layoutParams is ViewGroup.MarginLayoutParams) {
                            val params = activity.closeButton!!.layoutParams as ViewGroup.MarginLayoutParams
                            params.topMargin = activity.resources.getDimension(2131165866).toInt()
                            activity.closeButton?.layoutParams = params
                        }

                        if (activity.headerView?.layoutParams is ConstraintLayout.LayoutParams) {
                            val params = activity.headerView!!.layoutParams as ConstraintLayout.LayoutParams
                            // A vertical weight of 150 changes the header's share of its
                            // constraint chain.
                            params.verticalWeight = 150f
                            activity.headerView!!.layoutParams = params
                        }

                        if (activity.titleText?.layoutParams is ViewGroup.MarginLayoutParams) {
                            val sidePadding =
                                activity.resources.getDimension(2131165899).toInt()
                            val params = activity.titleText!!.layoutParams as ViewGroup.MarginLayoutParams
                            params.marginStart = sidePadding
                            params.marginEnd = sidePadding
                            activity.titleText!!.layoutParams = params
                        }
                    }
                }

                // The margin is half the footer height left over after the pager height, e.g.
                // (1300 - 1240)/2 = 30. If that is less than the target dimension, the line
                // indicator gets a fixed top margin.
                val targetMargin = activity.resources.getDimension(2131165849)
                activity.footerView!!.height
                val originalMargin = (activity.footerView!!.height - desiredHeight) / 2f
                if ((originalMargin < targetMargin)) {
                    if (activity.lineIndicator?.layoutParams is ConstraintLayout.LayoutParams) {
                        val params =
                            activity.lineIndicator?.layoutParams as ConstraintLayout.LayoutParams
                        params.topMargin = activity.resources.getDimension(2131165942).toInt()
                        activity.lineIndicator?.layoutParams = params
                    }
                }
            }

            2 -> {
                val params = (target as GuideAgeActivity).numberPicker?.layoutParams
                val constraintLayoutParams = params as? ConstraintLayout.LayoutParams
                // The offset is the header's current height, or 0 when the header is null.
                val offset = target.headerView3?.height ?: 0
                if(constraintLayoutParams != null) {
                    constraintLayoutParams.bottomMargin = offset
                }
                target.numberPicker?.layoutParams = constraintLayoutParams
            }

            3 -> {
                // Only passes the target to Ab_2.b.
                Ab_2.b(target as Ab_2)
            }

            4 -> {
                val viewHolder = target as OnboardingFragment.OnboardingAdapter.CardViewHolder
                // Same order as the photo holder: fit to the item view's current size, then show
                // it.
                viewHolder.fitImageSize(viewHolder.itemView.width, viewHolder.itemView.height)
                viewHolder.itemView.visibility = android.view.View.VISIBLE
            }

            5 -> {
                val self = target as RecommendFragment
                if(self.isAdded) {
                    if(self.summaryText != null && self.anchorView != null) {
                        // This cast is not checked and throws if the summary text's params are not
                        // ConstraintLayout params.
                        val tvParams = self.summaryText!!.layoutParams as ConstraintLayout.LayoutParams
                        // Start margin = dimension + progress * anchorWidth*600/624 - half the
                        // text width + anchorWidth*12/624, so the text is centered over the
                        // progress point. With anchor 624, progress 0.5, text 100 and dimension
                        // 20, it is 20 + 300 - 50 + 12 = 282.
                        tvParams.setMarginStart(
                            (self.resources.getDimension(2131165771) + (600f * self.anchorView!!.width / 624f) * self.progress - self.summaryText!!.width / 2f + 12f * self.anchorView!!.width / 624f).toInt()
                        )
                        self.summaryText?.layoutParams = tvParams
                        // The text is shown only after its margin is set, so it does not appear at
                        // the old position.
                        self.summaryText?.visibility = android.view.View.VISIBLE
                    }
                }
            }
            6 -> {
                val resultFragment = target as ResultFragment
                // Logs nothing if isGone() is true, the fragment has no context, or there is no
                // result type.
                if (resultFragment.isGone() || resultFragment.context == null) return
                val resultType = resultFragment.resultType ?: return

                // The ad name is built from the result type and the fragment's source name and
                // tag, then logged with the fragment's context.
                val adName = AdUtils.buildAdName(
                    resultType,
                    resultFragment.sourceName,
                    resultFragment.sourceTag
                )

                EventLogger.logEvent(
                    resultFragment.context,
                    NetUtils.decode("", ""),
                    adName
                )
            }
            else ->{
                // Every code not listed above comes here, so its target must be a ViewHolderHost.
                val holder = target as ViewHolderHost
                holder.controller.update()
            }
        }
    }
}
