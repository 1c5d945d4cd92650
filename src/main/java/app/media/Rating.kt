package app.media

/** The base of the ratings a media item can carry. */
abstract class Rating : Bundleable {
    companion object {
        /** The bundle key of the rating type. */
        @JvmField
        val FIELD_RATING_TYPE: String = Integer.toString(0, Character.MAX_RADIX)
    }
}
