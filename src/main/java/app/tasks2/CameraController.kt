package app.tasks2

import app.camera.Releasable

/** The cameras opened by a capture session, by id; each is released when the session ends. */
class CameraController {
    val cameras: MutableMap<String, Camera> = LinkedHashMap()

    /** One opened camera: [release] closes what it still holds. */
    class Camera : Releasable() {
        fun release() {
            releaseAll(pending)
            closeResource(resource)
        }
    }
}
