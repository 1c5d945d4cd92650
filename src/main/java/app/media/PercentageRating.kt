package app.media

import app.io.CommonUtils

/** A rating given as a percentage; the empty constructor makes one not yet rated. */
class PercentageRating : Rating {

    /** The percentage, or -1 while not rated. */
    val percent: Float

    constructor() : super() {
        percent = -1.0f
    }

    constructor(percent: Float) : super() {
        CommonUtils.checkArgument(percent >= 0.0f && percent <= 100.0f)
        this.percent = percent
    }

    companion object {
        /** The bundle key of the percentage. */
        @JvmField
        val FIELD_PERCENT: String = Integer.toString(1, Character.MAX_RADIX)
    }
}
