package extensions

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Gives a fragment its arguments: added to the ones it has, or set when it has none. */
object FragmentArgs {

    @JvmStatic
    fun attach(fragment: Fragment, args: Bundle) {
        val current = fragment.arguments
        if (current != null) {
            current.putAll(args)
        } else {
            fragment.arguments = args
        }
    }
}
