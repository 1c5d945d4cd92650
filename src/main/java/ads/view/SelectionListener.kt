package ads.view

/** Told why an ad response gave no usable ad. */
interface SelectionListener {
    fun onError(error: AdError)

    fun setActivity(error: AdError) = onError(error)
}
