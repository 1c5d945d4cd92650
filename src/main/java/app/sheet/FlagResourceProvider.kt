/*
 * Function whose invoke ignores the Resources it gets and returns the fixed flag v.
 */
package app.sheet

import android.content.res.Resources

class FlagResourceProvider(@JvmField val v: Boolean ) : Function1<Resources, Boolean> {

    override fun invoke(@Suppress("UNUSED_PARAMETER") resources: Resources): Boolean = v

}
