/*
 * Function that ignores its Resources argument and always returns the constructor flag.
 */
package app.sheet

import android.content.res.Resources

class ConstantResourceProvider(
    @JvmField val v: Boolean,
) : Function1<Resources, Boolean> {
    override fun invoke(resources: Resources): Boolean = v
}
