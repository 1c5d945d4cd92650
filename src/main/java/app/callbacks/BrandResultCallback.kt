/*
 * Single callback whose invoke behaviour depends on the type fixed at construction; value and
 * owner are cast to what that type expects and Unit is always returned. Type 0 hands a chosen
 * brand back through BrandSearchActivity.finishWithResult, type 1 logs click events for the
 * workout at a list position of a TextListAdapter, and any other type shows an action-failed
 * toast.
 */
package app.callbacks

import android.content.Context
import android.view.Gravity
import app.analytics.WorkoutEvaluationIndexHelper
import app.core.AppConstants
import collections.CollectionUtils
import app.core.EventLogger
import app.context.AppContextHolder
import app.strings.NetUtils
import app.music2.ErrorToaster
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.BrandSearchActivity
import face.yoga.exercise.massage.skincare.vo.CosmeticBrandVo
import app.workout.ui.TextListAdapter

class BrandResultCallback(private val owner: Any, private val type: Int) :
    Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {

        when (type) {
            0 -> {

                val v = value as CosmeticBrandVo
                val bsa = owner as BrandSearchActivity
                bsa.finishWithResult(v, true)

                return Unit
            }
            1 -> {
                val item: Int = value as Int
                val listAdapter: TextListAdapter = owner as TextListAdapter
                // Looks up the clicked position in the adapter's entities; when no entity or no
                // single workout is found, nothing is logged.
                val entity = CollectionUtils.getItem(item, listAdapter.entities)
                if (entity != null) {
                    val workout = entity.singleWorkout
                    if (workout != null) {
                        // user click the list
                        EventLogger.log(AppContextHolder.get(), NetUtils.decodeString("", ""), "2_" + workout.id)
                        // The position string from AppConstants code 1130 is reused for both the
                        // second event and the day-level evaluation log.
                        val posStr = AppConstants.getErrorMessage(1130)
                        EventLogger.log(AppContextHolder.get(), NetUtils.decodeString("", ""), "${workout.id}_$posStr")
                        WorkoutEvaluationIndexHelper.logDayEventWithSecond(
                            AppContextHolder.get(), workout.id, posStr
                        )
                    }
                }
                return Unit

            }

            else -> {
                val con = value as Context
                // The message text comes from value's resources, while owner is the Context the
                // centred toast is shown in.
                ErrorToaster().show(owner as Context, con.getString(R.string.action_fail), 0, Gravity.CENTER)
                return Unit

            }
        }


    }

}
