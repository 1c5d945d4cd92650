/*
 * Opens the tapped article within the full list held by the activity's typeRegistry, passing the
 * tapped position along; long clicks do nothing.
 */
package app.callbacks

import android.view.View
import model.Article
import face.yoga.exercise.massage.skincare.activity.InsightLikeActivity
import app.insight.InsightCardProvider
import list.ItemClickListener
import app.strings.StringCodec.decodeString

class InsightLikeItemListener(
    private val activity: InsightLikeActivity
) : ItemClickListener<Article>, app.callbacks.ItemClickListener<Article> {

    override fun onItemClick(pos: Int, itemData: Article) {
        val articles = activity.typeRegistry.items
        InsightCardProvider.ArticleLauncher.openArticle(
            activity,
            articles as ArrayList<Article>,
            pos,
            decodeString("", ""),
            true
        )
    }

    override fun onItemLongClick(view: View, i: Int, t: Article) {
    }
}
