package platform

/**
 * Attaches an exception that was suppressed while another one was thrown. Where the platform
 * cannot attach it, it is printed.
 */
open class PrintSuppressedHandler {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        exception.printStackTrace()
    }
}
