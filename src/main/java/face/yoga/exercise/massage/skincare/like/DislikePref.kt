/*
 * Singleton that stores the list of Dislike records as one preference and exposes it through a
 * delegated property, plus an accessor that returns the object itself.
 */
package face.yoga.exercise.massage.skincare.like

import app.context.ExplorePrefBase
import app.dislike.Dislike
import app.pref.PrefDelegate
import app.strings.NetUtils
import com.google.gson.reflect.TypeToken

object DislikePref : ExplorePrefBase(0) {

    override val prefKey: String = NetUtils.decodeString("", "")

    /**
     * The anonymous TypeToken subclass keeps the Dislike element type at runtime, so Gson can
     * rebuild typed list entries.
     */
    private val dislikeList: PrefDelegate<MutableList<Dislike>> = PrefDelegate(
        object : TypeToken<MutableList<Dislike>>() {}.type,
        mutableListOf(),
        NetUtils.decodeString("", ""),
        false
    )

    var dislikes: MutableList<Dislike> by dislikeList

    val instance: DislikePref get() = this
}
