package app.ui8

import android.view.View

/**
 * The insights tab of the main screen: the article lists of [RecommendationsFragment], shown as
 * a root tab, so without its back button.
 */
class InsightFragment : RecommendationsFragment() {

    override fun setupViews() {
        super.setupViews()
        backButton?.visibility = View.GONE
    }
}
