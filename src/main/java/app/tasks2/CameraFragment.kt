package app.tasks2

/** The camera page's callbacks. */
interface CameraFragment {
    /** Told to run the page's action. */
    fun interface ActionCallback {
        fun onAction()
    }
}
