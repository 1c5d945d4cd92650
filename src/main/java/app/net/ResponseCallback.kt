package app.net

import app.network.BarcodeResult

/** Answer of a request to the app's server: the response body, or the failure. */
interface ResponseCallback : BarcodeResult {
    override fun onResponse(response: String)

    override fun onFailure(e: Exception)
}
