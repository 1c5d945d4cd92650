/*
 * Callback with two behaviors chosen by kind: kind 0 takes loaded insight data and shows the
 * articles for the current workout's body parts on the autumn winter courses screen, while any
 * other kind dismisses the page controller's dialog.
 */
package app.callbacks

import androidx.lifecycle.Observer
import model.Article
import app.insight.InsightViewVo
import app.pages.PageController
import app.log2.ExerciseLists
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.activity.AutumnWinterCoursesActivity

class LambdaTask(private val target: Any?, private val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val insightVo = p1 as InsightViewVo
                val activity = target as AutumnWinterCoursesActivity
                // Keeps the articles whose body part belongs to the workout list.
                val proList = insightVo.allInsightMap.values.filter { insightArticle ->
                    val workList = activity.workoutList!!
                    ExerciseLists.getBodyPartsFor(workList.id).contains(insightArticle.bodyPart)
                }
                val bodyParts = ExerciseLists.getBodyPartsFor(activity.workoutList!!.id)
                // Filters again by the same body parts and orders the result with
                // IndexComparator2, built from that body part list.
                val sorted = proList.filter { insightArticle ->
                    bodyParts.contains(insightArticle.bodyPart)
                }.sortedWith(IndexComparator2<Any?>(bodyParts))
                val recommends = ArrayList<Article>().apply {
                    addAll(sorted)
                }
                activity.showRecommendations(recommends)
                // Observes premium state with the activity as lifecycle owner, so each change runs
                // AutumnCoursesCallback with the same recommendations while the activity is alive.
                SubscriptionChecker.premiumState.observe(activity, AutumnCoursesCallback(activity, recommends).let { cb -> app.ui8.LiveDataObserver { cb.invoke(it) } })
            }
            else -> {
                (target as PageController).dialog?.dismiss()
            }
        }
    }
}
