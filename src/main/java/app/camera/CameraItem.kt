package app.camera

/** A camera item held by an owner, which releases it. */
interface CameraItem {
    fun getOwner(): Owner

    interface Owner {
        fun release(item: CameraItem)
    }
}
