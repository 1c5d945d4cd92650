/*
 * Adapts two unrelated callbacks to one two-argument Kotlin function, choosing the behaviour by
 * kind. Kind 0 treats target as a WorkoutPageController and reports an event only while it still
 * has a host activity and is not finished. Any other kind treats target as a PlanFragment and p2
 * as an event tag. It switches on the tag's hash code, confirms the tag with an equality check,
 * and then logs day events for the first, second or current workout.
 */
package app.guide

import app.calendar.WorkoutViewHolder
import app.core.AppConstants
import app.ui8.PlanFragment
import app.strings.NetUtils
import app.context.AppContextHolder
import app.core.EventLogger
import app.analytics.WorkoutEvaluationIndexHelper

/**
 * invoke casts target without checking it, so target must be a WorkoutPageController when kind is
 * 0 and a PlanFragment otherwise, or a ClassCastException is thrown.
 */
class DelegatingFunction(
    val target: Any,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> (target as WorkoutPageController).let {
                if (it.hostActivity != null && !it.finished) {
                    it.reportEvent(NetUtils.decodeString("", ""))
                }
            }
            else -> {
                // p2 must be a non-null String in this branch, and p1 is ignored by both branches.
                val eventTag = p2 as String
                val fragment = target as PlanFragment
                // The hash code only narrows the candidates; the equality check inside each branch
                // is what confirms the tag, because different strings can share a hash.
                when (eventTag.hashCode()) {
                    1240152004 -> {
                        if (eventTag == NetUtils.decodeString("", "")) {
                            val viewHolder = fragment.listViewModelLazy.value as WorkoutViewHolder
                            val bean = viewHolder.firstWorkout
                            bean?.let {
                                val dayId = it.id
                                // Both workout-slot branches log the day id with suffix _4 and
                                // code 1114, so day 12 logs 12_4. An absent workout logs nothing.
                                EventLogger.logEvent(fragment.context, NetUtils.decodeString("", ""), "${dayId}_4")
                                WorkoutEvaluationIndexHelper.logDayEventWithSecond(AppContextHolder.getContext(), dayId, AppConstants.forCode(1114))
                            }
                        }
                    }
                    -231495986 -> {
                        if (eventTag == NetUtils.decodeString("", "")) {
                            val viewHolder = fragment.listViewModelLazy.value as WorkoutViewHolder
                            val bean = viewHolder.secondWorkout
                            bean?.let {
                                val dayId = it.id
                                EventLogger.logEvent(fragment.context, NetUtils.decodeString("", ""), "${dayId}_4")
                                WorkoutEvaluationIndexHelper.logDayEventWithSecond(AppContextHolder.getContext(), dayId, AppConstants.forCode(1114))
                            }
                        }
                    }
                    -1711095893 -> {
                        if (eventTag == NetUtils.decodeString("", "")) {
                            fragment.planState().currentWorkout?.let {
                                val dayId = it.id
                                // The current-workout branch uses suffix _1 and code 1111 instead,
                                // so day 12 logs 12_1.
                                EventLogger.logEvent(fragment.context, NetUtils.decodeString("", ""), "${dayId}_1")
                                WorkoutEvaluationIndexHelper.logDayEventWithSecond(AppContextHolder.getContext(), dayId, AppConstants.forCode(1111))
                            }
                        }
                    }
                }
                return Unit
            }
        }
        return Unit
    }
}
