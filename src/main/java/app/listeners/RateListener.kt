package app.listeners

/** Told what the user did with the rate dialog: rated with some stars, or closed it. */
interface RateListener {
    fun onRated(rating: Int)

    fun onDismissed(rating: Int)
}
