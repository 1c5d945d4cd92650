/*
 * Handles an asynchronous result for an activity, and the constructor's type picks the branch.
 * Type 0 expects a Boolean and a MainActivity. Any other type expects an InsightViewVo and a
 * SkinCareCoursesActivity. The insight branch keeps the insight entries that belong to the open
 * workout's body parts and orders them with IndexComparator over that body-part list. It passes
 * them to the activity's bottom list, then binds the same list to subscription status changes
 * through CourseListCallback.
 */
package app.callbacks

import model.Article
import app.insight.InsightViewVo
import app.log2.ExerciseLists
import app.subscription.SubscriptionChecker
import app.ui8.LiveDataObserver
import base.BaseActivity
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.SkinCareCoursesActivity

class ActionCallback(
    private val target: BaseActivity,
    private val type: Int
) : kotlin.jvm.functions.Function1<Any?, Any> {

    override fun invoke(result: Any?): Any {
        when (type) {
            0 -> {
                // These casts throw if the result or the activity has a different type; both
                // branches always return Unit.
                val purchased = result as Boolean
                if (purchased) {
                    App.pendingState.postValue(false)
                    (target as MainActivity).checkPendingDialogs()
                }
                return kotlin.Unit
            }
            else -> {
                val insightData = result as InsightViewVo
                val activity = target as SkinCareCoursesActivity
                
                val topBodyParts = insightData.allInsightMap.values
                    .filter { ExerciseLists.getBodyPartsFor(activity.workout!!.id).contains(it.id) }
                ArrayList<Article>()
                
                val bodyPartsList = ExerciseLists.getBodyPartsFor(activity.workout!!.id)
                val topParts = topBodyParts.filter { bodyPartsList.contains(it.id) }
                val sorted = topParts.sortedWith(IndexComparator<Any?>(bodyPartsList))
                val articles = ArrayList<Article>()
                articles.addAll(sorted as Collection<Article>)
                
                activity.updateBottomList(articles)
                // The observer is tied to the activity's lifecycle, and each invocation registers
                // one more observer on the shared status LiveData.
                SubscriptionChecker.statusLiveData.observe(activity, CourseListCallback(activity, articles).let { cb -> LiveDataObserver { cb.invoke(it) } })
                return kotlin.Unit
            }
        }
    }
}
