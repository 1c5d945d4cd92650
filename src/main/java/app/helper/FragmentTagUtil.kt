package app.helper

import android.content.res.Configuration
import androidx.fragment.app.Fragment

/** The name a fragment goes by in the event logs, and whether it is shown in the light style. */
object FragmentTagUtil {

    /** The fragment's tag, or its class's simple name when it was added without one. */
    @JvmStatic
    fun tagOf(fragment: Fragment): String = fragment.tag ?: fragment.javaClass.simpleName

    @JvmStatic
    fun tag(fragment: Fragment): String = tagOf(fragment)

    @JvmStatic
    fun getTag(fragment: Fragment): String = tagOf(fragment)

    /** True unless the device is in night mode. */
    @JvmStatic
    fun isLight(fragment: Fragment): Boolean =
        (fragment.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES
}
