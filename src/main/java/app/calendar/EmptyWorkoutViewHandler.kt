/*
 * Sets up a vertical list section of single workouts under the `un_workouts_day` title. `setUp`
 * hides the whole item, registers `WorkoutItemDelegate` for `WorkoutData` on a new adapter, and
 * attaches it with top and bottom spacing. `findViews` does nothing, and `setUp` loads no items,
 * so the list stays as the adapter was created. A click logs two events and opens the workout as a
 * one-item course.
 */
package app.calendar

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContextHolder
import app.core.EventLogger
import base.BaseActivity
import app.core.AppConstants
import app.list.ItemClickListener
import app.strings.NetUtils
import app.ui3.RecyclerSetup
import app.analytics.WorkoutEvaluationIndexHelper
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import typing.registry.MultiTypeAdapter2

class EmptyWorkoutViewHandler(view: View) : BaseViewHolder2(view) {
    var recyclerView: RecyclerView? = null
    var adapter: MultiTypeAdapter2? = null
    override fun findViews() {}
    override fun setUp() {
        val itemView = view
        recyclerView = itemView.findViewById(R.id.recyclerView)
        val textView = itemView.findViewById<TextView>(R.id.tv_title)
        textView?.text = context.getString(R.string.un_workouts_day)
        // The whole section starts hidden regardless of content.
        itemView.visibility = View.GONE

        adapter = MultiTypeAdapter2(null)
        adapter!!.register(
            WorkoutData::class.java,
            WorkoutItemDelegate(object : ItemClickListener<WorkoutData> {
                override fun onItemAttach(
                    view: View,
                    position: Int,
                    data: WorkoutData
                ) {
                }

                // The screen-view label is the workout id with a fixed "_6" suffix; for example,
                // workout 42 logs "42_6". The day event uses `AppConstants.getErrorMessage(1118)`
                // as its label, and the same 1118 is passed to `CourseActivity`.
                override fun onItemClick(position: Int, data: WorkoutData) {
                    EventLogger.logScreenView(
                        context,
                        NetUtils.decodeString("", ""),
                        data.id.toString() + "_6"
                    )
                    WorkoutEvaluationIndexHelper.logDayEvent(
                        AppContextHolder.getContext(), data.id, AppConstants.getErrorMessage(1118)
                    )
                    // The course is opened only when the context is a `BaseActivity`, because the
                    // cast to `Activity` follows. Otherwise the click only logs.
                    if (context is BaseActivity) {
                        val widListData = WorkoutListData()
                        widListData.workoutDataList = arrayListOf(data)
                        CourseActivity.start(context as Activity, widListData, 0, 1118)
                    }
                }
            })
        )
        if (recyclerView != null) {
            RecyclerSetup.setup(1, recyclerView!!)
        }
        if (recyclerView != null) {
            recyclerView!!.setNestedScrollingEnabled(false)
        }
        if (recyclerView != null) {
            recyclerView!!.setAdapter(adapter)
        }
        if (recyclerView != null) {
            recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    rect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // The first row gets a `dp_10` top offset and every later row gets `dp_14`.
                    // The last row, when it is not also the first, also gets a `dp_10` bottom
                    // offset. With three items: 0 gets top `dp_10`, 1 gets top `dp_14`, and 2 gets
                    // top `dp_14` and bottom `dp_10`. A single item gets no bottom offset.
                    if (adapter == null) {
                        return
                    } else {
                        val position = parent.getChildAdapterPosition(view)
                        if (position == 0) {
                            rect.top = context.resources.getDimensionPixelSize(R.dimen.dp_10)
                        } else {
                            rect.top = context.resources.getDimensionPixelSize(R.dimen.dp_14)
                            val itemCount = adapter!!.items.size - 1
                            if (parent.getChildAdapterPosition(view) == itemCount) {
                                rect.bottom = context.resources.getDimensionPixelSize(R.dimen.dp_10)
                            }
                        }
                    }
                }
            })
        }
        val handler = Handler(Looper.getMainLooper())
    }
}
