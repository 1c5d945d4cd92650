package app.strings

/** The app's single DecoderHolder, made on first use by [NetUtils]. */
class DecoderHolder {
    companion object {
        @Volatile
        var instance: DecoderHolder? = null
    }
}
