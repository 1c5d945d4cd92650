package app.debug

/** The debug screen's interceptor; the app has one. */
class IDebugInterceptor private constructor() {
    companion object {
        @JvmStatic
        val instance = IDebugInterceptor()
    }
}
