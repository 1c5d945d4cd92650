package app.music2

import face.yoga.exercise.massage.skincare.R
import app.context.ExplorePrefBase
import prefs.BooleanPref as BooleanPrefDelegate
import prefs.FloatPref as FloatPrefDelegate
import prefs.StringPref as StringPrefDelegate

object MusicConfig : ExplorePrefBase() {

    override fun prefName(): String {
        return "music_config"
    }

    val enableMusic: Boolean
        by BooleanPrefDelegate(
            true, contextProvider.getContext()?.getString(
                R.string.music2_data
            )
        )

    val volume: Float
            by FloatPrefDelegate(
                contextProvider.getContext()?.getString(R.string.music3_data)
            )

    var selectedMusic: String by StringPrefDelegate(
        "yoga_03.mp3",
        contextProvider.getContext()?.getString(R.string.music4_data),
        false
    )
}
