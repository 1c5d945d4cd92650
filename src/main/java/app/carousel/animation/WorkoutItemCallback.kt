/*
 * A click callback for the article cards in a WorkoutListView. A click logs "<workout id>_<article
 * id>" and opens the article launcher over the holder's non-null articles at the clicked position.
 * Binding does nothing. For example, workout 5 and article 12 log "5_12". A null workout logs
 * "null_12".
 */
package app.carousel.animation

import android.app.Activity
import android.view.View
import model.Article
import app.insight.InsightCardProvider
import app.callbacks.ItemClickListener
import app.core.EventLogger
import app.strings.NetUtils

class WorkoutItemCallback(val holder: WorkoutListView) : ItemClickListener<Article> {
    override fun onItemClick(position: Int, data: Article) {
        val id: Int = data.id
        EventLogger.logEvent(
            holder.root.context,
            NetUtils.decodeString("", ""),
            """${holder.workout?.id}_$id"""
        )

        // The cast throws if the root view's context is not an Activity.
        InsightCardProvider.ArticleLauncher.openArticle(
            holder.root.context as Activity,
            ArrayList(holder.items.filterNotNull()),
            position, NetUtils.decodeString("", ""), false
        )
    }

    override fun onItemBind(view: View, position: Int, data: Article) {}
}
