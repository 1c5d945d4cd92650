package ext

import android.os.Bundle
import androidx.fragment.app.Fragment
import extensions.FragmentArgs

/** Gives a fragment its arguments: added to the ones it has, or set when it has none. */
object FragmentExt {

    @JvmStatic
    fun putArguments(fragment: Fragment, args: Bundle) = FragmentArgs.attach(fragment, args)
}
