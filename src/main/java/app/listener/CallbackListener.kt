/*
 * One class serves several callback roles, and target and kind decide how each call is read. As an
 * interstitial listener, it forwards each ad event to the MediationInterstitialListener held in
 * target, passing the stored adapter. As an item listener, kind 1 logs and saves a tapped plan day
 * and then opens it as a course. Any other kind copies a problem's selection into the guide list.
 * As a barcode result, it resumes a coroutine continuation held in target. postError and postFile
 * instead treat target as a String and post work to AnalysisLogger's handler.
 */
package app.listener

import android.text.TextUtils
import android.view.View
import app.subscription.SubscriptionChecker
import app.context.AppContextHolder
import app.core.EventLogger
import app.face.FaceException
import app.list.ItemClickListener
import app.log.Logger2
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.model2.ProblemVo
import app.report.AnalysisLogger
import app.report.AppDatabase
import app.network.BarcodeResult
import app.strings.NetUtils
import app.task2.CallbackRunnable
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.gson.avo.DayVo
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.activity.PlanActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideProblemActivity
import java.io.File
import kotlin.coroutines.Continuation
import org.json.JSONObject

class CallbackListener(@JvmField val target: Any, @JvmField val kind: Int) : CustomEventInterstitialListener, ItemClickListener<Any>, BarcodeResult {
    /**
     * The body runs after adapter's initializer, so the assigned adapter is kept. kind is always 0
     * on this path.
     */
    constructor(adapter: CustomEventAdapter, listener: MediationInterstitialListener) : this(listener, 0) {
        this.adapter = adapter
    }

    /**
     * Null unless the secondary constructor set it. Each of the six ad callbacks forwards it as
     * is.
     */
    var adapter: CustomEventAdapter? = null

    override fun onAdLoaded() = (target as MediationInterstitialListener).onAdLoaded(adapter)

    override fun onAdFailedToLoad(code: Int) = (target as MediationInterstitialListener).onAdFailedToLoad(adapter, code)

    override fun onAdOpened() = (target as MediationInterstitialListener).onAdOpened(adapter)

    override fun onAdClicked() = (target as MediationInterstitialListener).onAdClicked(adapter)

    override fun onAdClosed() = (target as MediationInterstitialListener).onAdClosed(adapter)

    override fun onAdLeftApplication() = (target as MediationInterstitialListener).onAdLeftApplication(adapter)

    /**
     * Only casts item according to kind, so an item of the wrong type throws a ClassCastException.
     * Nothing else happens on attach.
     */
    override fun onItemAttach(barcode: View, index: Int, item: Any) {
        when (kind) {
            1 -> item as DayVo
            else -> item as ProblemVo
        }
    }

    fun postError(path: String?, exception: Exception) {
        NetUtils.decodeString("", "")
        // target must be a String here. It goes into an AppDatabase together with the path and the
        // exception, and that is posted to the handler.
        AnalysisLogger.handler.post(AppDatabase(target as String, path, exception))
    }

    override fun onItemClick(index: Int, item: Any) {
        when (kind) {
            1 -> {
                val dayVo = item as DayVo
                val target = target as PlanActivity
                // Day names are 1-based numbers; anything else falls back to the first day.
                val day = if (TextUtils.isDigitsOnly(dayVo.name)) {
                    val dayOfWeek = dayVo.name
                    // For example, name "3" gives day 2, which is logged as row 3.
                    dayOfWeek.toInt() - 1
                } else {
                    0
                }

                val planType = NetUtils.decodeString("", "")
                val row = day + 1
                val activityName = if (target.dayIndex == 0) {
                    NetUtils.decodeString("", "")
                } else {
                    NetUtils.decodeString("", "")
                }
                // Subscription status is logged as 1 or 0 after the row.
                val subscribed = if (SubscriptionChecker.isSubscribed(AppContextHolder.get())) 1 else 0
                EventLogger.logEvent(target, planType,
                        NetUtils.decodeString("", "") + activityName + NetUtils.decodeString("", "") + row
                                + NetUtils.decodeString("", "") + subscribed)
                // The zero-based day is committed to preferences before the course starts.
                SettingsPrefs.putIntAndCommit(target, day, NetUtils.decodeString("", ""))
                // Builds a single-day entry from the plan's workout. workout must be non-null, or
                // each !! access throws.
                val dayData = WorkoutData()
                dayData.id = target.workout!!.id
                dayData.setDay(day)
                dayData.levelType = target.workout!!.levelType
                dayData.setVideoLockType(0)
                dayData.name = ExerciseLists.getDayLabel(dayData.day, target)
                dayData.content = target.workout!!.content
                dayData.coverImage = target.workout!!.coverImage
                val playList = WorkoutListData()
                playList.name = target.workout!!.name
                playList.workoutDataList.add(dayData)
                // CourseActivity receives a list that holds only this day.
                CourseActivity.start(target, playList, 0, 1136, false)
            }
            else -> {
                val problemVo = item as ProblemVo
                val target = target as GuideProblemActivity
                // Copies the selection flag into the activity's list at the clicked index and then
                // refreshes the whole adapter. index must lie within items.
                target.items[index].isSelected = problemVo.isSelected
                target.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onSuccess(response: String) {
        // Unchecked cast: target must be a Continuation<String>. Each path below resumes it with
        // either a string or a FaceException.
        val continuation = target as Continuation<String>
        NetUtils.decodeString("", "")
        Logger2.log("response " + response, NetUtils.decodeString("", ""))
        try {
            val jSONObject = JSONObject(response)
            // A status of 200 resumes with a string read from the nested object. Any other status
            // fails with code 213 and carries the raw response.
            if (jSONObject.getInt(NetUtils.decodeString("", "")) == 200) {
                val data = jSONObject.getJSONObject(NetUtils.decodeString("", ""))
                continuation.resumeWith(Result.success(data.getString(NetUtils.decodeString("", ""))))
            } else {
                continuation.resumeWith(Result.failure(FaceException(213, RuntimeException(response))))
            }
        } catch (e: Throwable) {
            // Malformed JSON, a missing key or a wrong field type ends here as code 210.
            continuation.resumeWith(Result.failure(FaceException(210, e)))
        }

    }

    override fun onFailure(value: Exception?) {
        NetUtils.decodeString("", "")
        // A transport failure becomes code 211 and wraps the exception, which may be null.
        val failure = Result.failure<String>(FaceException(211, value))
        (target as Continuation<String>).resumeWith(failure)
    }

    fun postFile(path: File?) {
        NetUtils.decodeString("", "")
        // Like postError, this needs a String target. It posts a CallbackRunnable built from 1,
        // target and the file.
        AnalysisLogger.handler.post(CallbackRunnable(1, target as String, path))
    }
}
