package app.systembars

import android.media.CamcorderProfile

/** The camera's recording profiles: whether one exists for a camera and quality, and getting it. */
interface CameraProfileProvider {
    fun b(cameraId: Int, quality: Int): CamcorderProfile?

    fun d(cameraId: Int, quality: Int): Boolean
}
