/*
 * A function object that is true only for View.VISIBLE, so both INVISIBLE and GONE views count as
 * not visible.
 */
package app.cosmetics.list

import android.view.View

object IsVisiblePredicate : (View) -> Boolean {
    override fun invoke(view: View): Boolean = (view.visibility == View.VISIBLE)
}
