/*
 * Passed into SystemBarStyle by BottomSheetEdgeToEdge; the Resources argument is ignored.
 */
package app.systembars

import android.content.res.Resources

/** Always returns false. */
internal class FalseResourceLambda : Function1<Resources, Boolean> {
    override fun invoke(resources: Resources): Boolean = false
}
