package app.ui3

import android.os.Bundle
import androidx.media3.common.HeartRating
import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.strings.StringDecoder
import kotlin.jvm.internal.Intrinsics

class TrainingSlotThreeListener private constructor(val kind: Int) {

    constructor() : this(0)

    constructor(index: Int, time: Long, eventTime: AnalyticsListener.EventTime) : this(1)

    constructor(eventTime: Any?, index: Int) : this(3)

    /** Rebuilds a heart rating of a media item from the bundle it was saved to. */
    fun c_5(bundle: Bundle): HeartRating = HeartRating.fromBundle(bundle)

    companion object {
        // Checks that value is non-null, naming it by the decoded name, then returns the decoded text.
        @JvmStatic
        fun checkNotNullAndDecode(encodedName: String, nameKey: String, value: String?, encoded: String, key: String): String {
            Intrinsics.checkNotNullParameter(value, StringDecoder.decode(encodedName, nameKey))
            return StringDecoder.decode(encoded, key)
        }
    }
}
