/*
 * Stores the insight data on RecommendationsFragment and then shows it, so it expects a non-null
 * value.
 */
package app.ui8

import app.insight.InsightViewVo

class ResultCallback(
    val target: RecommendationsFragment
) : (InsightViewVo?) -> Unit {

    override fun invoke(recommendations: InsightViewVo?) {
        target.recommendations = recommendations
        target.showRecommendations(recommendations!!)
    }
}
