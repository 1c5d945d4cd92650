package app.transfer

/** Told when submitting a product's details fails. */
interface ResultCallback {
    fun onFailure(e: Exception)
}
