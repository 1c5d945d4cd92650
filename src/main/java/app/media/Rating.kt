package app.media

/** The base of the ratings a media item can carry. */
abstract class Rating
