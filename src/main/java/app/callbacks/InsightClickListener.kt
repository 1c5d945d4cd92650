/*
 * Opens the tapped article from the insight list, passing the whole list, the position and a
 * source label built from the activity title.
 */
package app.callbacks

import android.view.View
import model.Article
import app.insight.InsightCardProvider
import app.callbacks.ItemClickListener
import face.yoga.exercise.massage.skincare.activity.InsightViewAllActivity

class InsightClickListener(private val activity: InsightViewAllActivity) : ItemClickListener<Article> {
    override fun onItemClick(position: Int, item: Article) {
        // The items list must be set; if it is null this throws.
        InsightCardProvider.ArticleLauncher.openArticle(activity, activity.items!!, position, "from ${activity.title}", true)
    }

    override fun onItemBind(view: View, position: Int, item: Article) {
        // Clicks on inner views are not handled
    }
}
