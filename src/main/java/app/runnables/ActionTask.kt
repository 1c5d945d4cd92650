/*
 * Runs one of several deferred UI or callback steps, picked by the integer kind given at
 * construction, with target and arg cast to the types that kind expects. Most branches first check
 * that their host is still usable and return early otherwise, so a task posted earlier can run
 * harmlessly after its screen has gone. Kind 0 hands a capture result on to a CallbackTask on the
 * model's executor. Kind 1 and the default branch adjust the plan fragment's day-adapter locks.
 * Kind 2 refreshes calendar markers, and kind 3 finishes a camera screen with a file path.
 */
package app.runnables

import analysis.persistence.DiaryEntry
import android.graphics.Rect
import app.calendar.CalendarView
import app.config.ScanConfig
import app.context.AppContextHolder
import app.core.CountDownManager
import app.log2.SettingsPrefs
import app.pool.Preconditions2
import app.strings.NetUtils
import app.tasks.CallbackResult
import app.threads.ThreadChecks
import app.ui8.PlanFragment
import app.ui8.ScanResultFragment
import face.yoga.exercise.massage.skincare.activity.CameraActivity
import face.yoga.exercise.massage.skincare.activity.MainActivity
import java.io.File

class ActionTask(private val kind: Int, private val target: Any?, private val arg: Any?) : Runnable{

    override fun run() {
        when(kind){
            0 -> {
                val picker = this.target as DayPicker
                val model = picker.model
                ThreadChecks.checkMainThread()
                // An aborted model skips delivery entirely. Otherwise the capture future must
                // already be done, so this step needs the image-captured step to have finished
                // before it.
                if(!model.aborted) {
                    Preconditions2.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        model.captureFuture.isDone
                    )
                    // complete() runs before the result is posted, so the model is marked done
                    // before the callback runs on the executor.
                    model.complete()
                    val result = this.arg as CallbackResult?
                    ThreadChecks.checkMainThread()
                    val delayedPost = model.delayedPost
                    // The result goes to CallbackTask kind 0, which checks the callbacks and
                    // passes the result to the output callback's onFailure.
                    delayedPost.executor().execute(
                        CallbackTask(
                            0,
                            delayedPost,
                            result
                        )
                    )
                }
            }
            1 ->{
                val activity = this.target as MainActivity?
                if(activity!!.isFinishing()){
                    return
                }
                if(activity.isDestroyed()){
                    return
                }
                val fragment = this.arg as PlanFragment?

                if(!fragment!!.isAdded()){
                    return
                }
                if(fragment.getView() ==null){
                    return
                }
                val controller = fragment.pagerController ?: return

                try {
                    val context = AppContextHolder.getContext()

                    val subscribed = SettingsPrefs.getBooleanPref(context, NetUtils.decode("", ""), false)

                    NetUtils.decode("", "")
                    val subscribeEnabled: Boolean
                    // subscribeEnabled is true only when the stored flag (default false) is set
                    // and a new ScanConfig reports itself valid.
                    if(!subscribed){
                        NetUtils.decode("", "")
                        NetUtils.decode("", "")
                        subscribeEnabled = false
                    } else {
                        subscribeEnabled = ScanConfig().isValid()
                    }

                    if (subscribeEnabled) {
                        val isTrialOver = CountDownManager.isTrialOver()

                        // While the trial is not over, an existing countdown refreshes the holders
                        // with both flags false. When there is no countdown yet, one is started
                        // instead.
                        if (!isTrialOver) {
                            val pair = CountDownManager.getCountDownTime()
                            if (pair != null) {
                                val adapter = controller.dayAdapter
                                adapter?.updateHolders(false, false)
                            }else{
                                CountDownManager.start()
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    NetUtils.decode("", "")
                    e.message
                }
                // Holder locks are set to true on every path that gets past the guards, whether or
                // not the subscription block finished.
                controller.dayAdapter?.updateHolderLocks(true)
            }
            2 -> {
                val adapter = this.target as CalendarView.DayAdapter?
                if (adapter != null) {
                    // Markers are replaced wholesale, and null is allowed, before the whole
                    // adapter is redrawn. A null adapter leaves everything untouched.
                    @Suppress("UNCHECKED_CAST")
                    adapter.markers = this.arg as List<DiaryEntry>?
                    adapter.notifyDataSetChanged()
                }
            }
            3 -> {
                val host = this.target as ScanResultFragment
                // Continues only while the host is present and attached to a CameraActivity. The
                // file argument must be non-null here.
                if(host.isHostGone()) return
                val activity = host.getActivity()
                if(activity !is CameraActivity) return
                val cam = activity
                val path = (this.arg as File?)!!.path
                cam.finishWithError(path)
            }
            else -> {

                // Every kind other than 0 to 3 lands here, with target taken as a PlanFragment and
                // arg as an optional Rect.
                val livePlan = this.target as PlanFragment
                val isMain = livePlan.context is MainActivity
                val rect = this.arg as Rect?
                if(isMain){
                    livePlan.pagerController?.dayAdapter?.updateHolderLocks(false)

                    val mainActivity = livePlan.context as? MainActivity
                    mainActivity?.showFreeTrailGuide(rect)
                }
                NetUtils.decode("", "")
            }
        }
    }

}
