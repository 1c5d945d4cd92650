/*
 * Pushes a new InsightViewVo into the explore screen's three sections. For each pager card and
 * list holder currently tracked as active, it checks whether any insight in allInsightMap has an
 * id among the body parts of that workout. If one matches, it rewrites the holder's count label.
 * Finally the insight section receives beautyList. Nothing happens if the fragment is not added.
 */
package app.ui8

import app.context.AppContextHolder
import app.insight.InsightStore
import app.insight.InsightViewVo
import app.log2.ExerciseLists
import face.yoga.exercise.massage.skincare.R

/** Refreshes the workout counts shown on the explore cards when new insights arrive. */
internal class WorkoutCountRefresher(
    private val fragment: ExploreFragment
) : Function1<InsightViewVo, Unit> {

    override fun invoke(insight: InsightViewVo) {
        if (!fragment.isAdded) return

        val insightMap = insight.allInsightMap

        // Only holders held in activeViews are updated. A null section, adapter or map skips the
        // whole loop.
        val l1Section = fragment.l1Section
        val pagerViews = l1Section?.pagerAdapter?.activeViews?.values
        if (pagerViews != null) {
            for (holder in pagerViews) {
                val data = holder.workoutData ?: continue
                val matchingArticles = insightMap.values.filter { article ->
                    ExerciseLists.getBodyPartsFor(data.id).contains(article.id)
                }
                if (matchingArticles.isNotEmpty()) {
                    val wd = holder.workoutData ?: continue
                    // Pager cards for routineIdD, or with an empty workoutDataList, keep their
                    // current label.
                    if (wd.id == ExerciseLists.routineIdD || wd.workoutDataList.isEmpty()) continue
                    var doneCount = 0
                    InsightStore.getInstance()
                    if (InsightStore.isEnglish(AppContextHolder.getAppContext())) {
                        doneCount = ExerciseLists.countDoneExercises(wd.id)
                    }
                    // Done exercises are added only when InsightStore.isEnglish is true. For
                    // example, 2 done and 5 listed shows 7 in that case, and 5 otherwise.
                    val total = doneCount + wd.workoutDataList.size
                    val text = holder.context.getString(R.string.hot_insight_n, total.toString())
                    holder.countView.text = text
                }
            }
        }

        val l2Section = fragment.l2Section
        val listHolders = l2Section?.adapter?.activeHolders?.values
        if (listHolders != null) {
            for (holder in listHolders) {
                val data = holder.workoutListData ?: continue
                val matchingArticles = insightMap.values.filter { article ->
                    ExerciseLists.getBodyPartsFor(data.id).contains(article.id)
                }
                // Unlike the pager loop, list holders have no routineIdD exception, and they write
                // to subtitleView instead of countView.
                if (matchingArticles.isEmpty()) continue
                val wd = holder.workoutListData ?: continue
                if (wd.workoutDataList.isEmpty()) continue
                var doneCount2 = 0
                InsightStore.getInstance()
                if (InsightStore.isEnglish(AppContextHolder.getAppContext())) {
                    doneCount2 = ExerciseLists.countDoneExercises(wd.id)
                }
                val total2 = doneCount2 + wd.workoutDataList.size
                val text2 = holder.context.getString(R.string.hot_insight_n, total2.toString())
                holder.subtitleView.text = text2
            }
        }

        if (fragment.isAdded) {
            val insightAdapter = fragment.insightSection
            insightAdapter?.submitList(insight.beautyList)
        }
    }
}
