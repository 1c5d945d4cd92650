/*
 * Singleton that stores the list of DiaryDislike records as one preference and exposes it as a
 * read-write property delegated to a Gson-typed PrefDelegate.
 */
package face.yoga.exercise.massage.skincare.like

import app.context.ExplorePrefBase
import app.dislike.DiaryDislike
import app.pref.PrefDelegate
import app.strings.NetUtils
import com.google.gson.reflect.TypeToken

object DiaryDislikePref : ExplorePrefBase(0) {

    override val prefKey: String = NetUtils.decodeString("", "")

    /**
     * The anonymous TypeToken subclass keeps the MutableList<DiaryDislike> element type at
     * runtime, which a plain class literal would erase.
     */
    val entries: PrefDelegate<MutableList<DiaryDislike>> = PrefDelegate(
        object : TypeToken<MutableList<DiaryDislike>>() {}.type,
        mutableListOf(),
        NetUtils.decodeString("", ""),
        false
    )

    var diaryDislikes: MutableList<DiaryDislike> by entries
}
