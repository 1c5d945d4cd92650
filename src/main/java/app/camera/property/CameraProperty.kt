package app.camera.property

import android.hardware.camera2.CameraCharacteristics

/** The fixed properties of one camera, read from its characteristics. */
class CameraProperty(@JvmField val characteristics: Characteristics) {

    /** The camera's characteristics as the framework gives them. */
    class Characteristics(@JvmField val cameraCharacteristics: CameraCharacteristics)

    /** The value of [key]; the camera must have it. */
    fun <V> get(key: CameraCharacteristics.Key<V>): V = characteristics.cameraCharacteristics.get(key)!!
}
