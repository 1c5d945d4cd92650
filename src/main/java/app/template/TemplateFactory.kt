/*
 * Subclasses supply getView, which builds the view an article places at a given position.
 * createView hands all six arguments to it unchanged, so callers have one entry point.
 */
package app.template

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import model.Article

/** Makes the custom views that articles place between their blocks. */
abstract class TemplateFactory {

    abstract fun getView(
        activity: Activity?,
        article: Article?,
        position: Int,
        container: ViewGroup?,
        listener: View.OnClickListener?,
        updateListener: View.OnClickListener?
    ): View

    /**
     * Adds no logic: whatever getView returns or throws reaches the caller as is.
     */
    fun createView(
        activity: Activity?,
        article: Article?,
        position: Int,
        container: ViewGroup?,
        listener: View.OnClickListener?,
        updateListener: View.OnClickListener?
    ): View = getView(activity, article, position, container, listener, updateListener)
}
