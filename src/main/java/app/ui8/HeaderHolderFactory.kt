/*
 * Builds a new CountdownViewHolder around the fragment's header_root view each time it is invoked.
 */
package app.ui8

import app.ui.promo.CountdownViewHolder
import face.yoga.exercise.massage.skincare.R

internal class HeaderHolderFactory(
    private val fragment: ExploreFragment,
) : Function0<CountdownViewHolder> {

    override fun invoke(): CountdownViewHolder {
        val headerRoot = fragment.findView(R.id.header_root)
        return CountdownViewHolder(headerRoot)
    }
}
