/*
 * Holds the insight screen's state: one map of every article by id plus one list per category.
 * InsightDataUpdater clears and refills these collections in place on the main thread before
 * posting the instance.
 */
package app.insight

import model.Article
import java.util.concurrent.ConcurrentHashMap

/**
 * Being a data class, copy() shares the same map and list instances rather than duplicating them.
 */
data class InsightViewVo(
    val allInsightMap: ConcurrentHashMap<Int, Article> = ConcurrentHashMap(),

    val recommendList: ArrayList<Article> = ArrayList(),
    val hairCareList: ArrayList<Article> = ArrayList(),
    val makeupGuideList: ArrayList<Article> = ArrayList(),
    val faceProblemList: ArrayList<Article> = ArrayList(),
    val skinCareList: ArrayList<Article> = ArrayList(),
    val homeTipsList: ArrayList<Article> = ArrayList(),
    val vitaminsList: ArrayList<Article> = ArrayList(),
    val activeIngredientsList: ArrayList<Article> = ArrayList(),
    val seasonsList: ArrayList<Article> = ArrayList(),
    val mewingList: ArrayList<Article> = ArrayList(),
    val beautyList: ArrayList<Article> = ArrayList(),
) {
    /** An empty view state (the argument is the absent map of the first load). */
    constructor(empty: Nothing?) : this()
}
