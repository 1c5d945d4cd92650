package app.ui.text

/** Holds the callback type through which a captured call is run on its receiver. */
object DetailFragment {
    /** Runs the captured call on [obj]. */
    interface Invoker {
        fun invoke(obj: Any?)
    }
}
