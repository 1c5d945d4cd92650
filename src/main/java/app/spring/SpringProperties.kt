package app.spring

/** What the plan pages' slide-in animations report. */
object SpringProperties {

    /** Told when a slide-in has come to rest. */
    interface SpringEndListener {
        fun onTimeout()
    }
}
