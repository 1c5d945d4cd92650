/*
 * Runs one of four actions chosen by kind, casting target and payload to the types that action
 * needs. Kind 1 hands a map and a context to U3_2.a. Kind 2 fills a container with one progress
 * bar per action of an ExerciseFragment. Kind 0 runs the payload Runnable unless a
 * PlanGeneratingFragment is cancelled. Any other kind forwards a Constants value to a
 * DownloadReceiver's listener. A wrong type throws ClassCastException from run; kind 2 casts
 * before its try, so its catch covers only the layout work.
 */
package app.ui5

import app.core.DownloadReceiver
import app.strings.NetUtils
import app.ui7.Constants
import app.ui8.ExerciseFragment
import app.generating.PlanGeneratingFragment
import com.inmobi.media.U3_2
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import java.util.LinkedHashMap
import face.yoga.exercise.massage.skincare.R

/**
 * Runnable that performs one of several deferred tasks, selected by [kind].
 */
class DeferredTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {

    override fun run() {
        val t = target
        val p = payload
        when (kind) {
            1 -> {
                val context = p as Context?
                U3_2.a(t as LinkedHashMap<*, *>?, context)
            }
            2 -> {
                val frag = t as ExerciseFragment
                val container = p as ViewGroup
                try {
                    val activity0 = frag.getActivity()
                    // Skips the work when the fragment is detached, since inflation and resources
                    // need its activity and context.
                    if (activity0 != null) {
                        val context = frag.getContext()
                        if (context != null) {
                            val size = frag.actionSession.actionList.size                        // get audio list Size
                            val barMargin = frag.getResources().getDimensionPixelOffset(R.dimen.px_14)         // get margin between two bars
                            // The width left after size-1 gaps is split evenly. For example, width
                            // 700, margin 14 and 5 actions give (700-56)/5 = 128 px per bar, with
                            // any remainder dropped. An empty list divides by zero, and the catch
                            // below absorbs that.
                            val barWidth = (container.getMeasuredWidth() - barMargin * (size - 1)) / size        //calculate bar Width
                            val indexOfCurrent = frag.actionSession.actionIndex                           //check audio position

                            for (index in 0 until size) {
                                // Views are inflated without a parent, so their size comes only
                                // from the params set here.
                                val lesson_pic = LayoutInflater.from(frag.getActivity()).inflate(R.layout.custom_space_layout, null)
                                val space_layoutParams = ViewGroup.LayoutParams(barMargin, ViewGroup.LayoutParams.MATCH_PARENT)
                                lesson_pic.setLayoutParams(space_layoutParams)
                                val bar_layout = LayoutInflater.from(frag.getActivity()).inflate(R.layout.item_history_progressbar, null)
                                val bar_res = ViewGroup.LayoutParams(barWidth,  ViewGroup.LayoutParams.MATCH_PARENT)        //custom layout params
                                bar_layout.setLayoutParams(bar_res)
                                val bar = bar_layout.findViewById(R.id.index_bar) as ProgressBar
                                container.addView(bar_layout)
                                // Bars before the current action are filled to 100, the current
                                // bar is stored on the fragment, and later bars keep their
                                // layout's default progress.
                                if(index < indexOfCurrent){
                                    bar.setProgress(100)
                                }else if(index == indexOfCurrent){
                                    frag.progressBar7 = bar
                                }
                                // Spacers go only between bars, so n bars get n-1 spacers.
                                if(index != size-1)
                                    container.addView(lesson_pic)
                            }
                            // The container is shown only after every view is added; on an
                            // exception it keeps its earlier visibility.
                            container.setVisibility(View.VISIBLE)
                        }
                    }
                } catch (e: Exception) {
                    NetUtils.decodeString("", "")
                    e.toString()
                }
            }
            0 -> {
                val ins = t as PlanGeneratingFragment
                // Cancellation is checked when the task runs, so a task posted before cancel() is
                // skipped.
                if (!ins.cancelled.get()) {
                    (p as Runnable).run()
                }
            }
            else -> {
                // Any kind other than 0, 1 and 2 takes this branch.
                val rcv = t as DownloadReceiver
                val frag = p as Constants?
                rcv.handler.`this$0`.listener.update(frag)
            }
        }
    }
}
