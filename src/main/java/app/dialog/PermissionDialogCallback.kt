package app.dialog

/** What the camera permission sheet runs for the screen that opened it. */
fun interface PermissionDialogCallback {
    fun onPermissionRequested()
}
