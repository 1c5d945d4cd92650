package image

import java.util.concurrent.CopyOnWriteArrayList

/** Listeners told when the picture file of a diary entry has been stored on the device. */
object ImageRegistry {
    @JvmField
    val listeners = CopyOnWriteArrayList<(String) -> Unit>()

    @JvmStatic
    fun notifyStored(path: String) {
        for (listener in listeners) listener(path)
    }
}
