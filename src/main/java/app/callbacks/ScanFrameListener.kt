/*
 * Implements two callbacks over one untyped activity field. c receives camera frames for a
 * ScanCosmeticActivity, sets the overlay's source size once, then passes every frame to the frame
 * processor. a treats the same field as a Firebase Storage task, runs a storage routine on it, and
 * completes the given listener with it. Which callback is used decides what activity must hold.
 */
package app.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity
import app.strings.NetUtils

class ScanFrameListener(
    @JvmField val activity: Any
) : F.F_2.a_2, com.google.firebase.storage.u_2.a_2<OnCompleteListener<Any?>, com.google.firebase.storage.r_2.a_2> {
    override fun c(frame: F.j0_2) {
        // 从相机供稿源接收每一帧，提交给底层识别管线
        // Camera frame received; forward to underlying pipeline
        NetUtils.decode("", "")
        val a1 = activity as ScanCosmeticActivity
        if (a1.needsOverlaySetup) {
            // The image is marked as flipped when cameraFacing equals 0.
            val isImageFlipped = a1.cameraFacing == 0
            val rotation = frame.e.d()
            val width = frame.f
            val height = frame.g
            // 旋转 0/180 度时按原宽高，否则交换宽高
            if (rotation != 0x00 && rotation != 0xb4) {
                a1.graphicOverlay!!.setSourceInfo(height, width, isImageFlipped)
            } else {
                a1.graphicOverlay!!.setSourceInfo(width, height, isImageFlipped)
            }
            // Clearing the flag makes the size setup run only on the first frame after the flag is
            // set.
            a1.needsOverlaySetup = false
        }

        // A processing exception of that type goes to handleError instead of escaping the frame
        // callback; other exceptions propagate.
        try {
            a1.frameProcessor?.process(frame, a1.graphicOverlay)
        } catch (e: R8.a_2) {
            NetUtils.decode("", "")
            a1.handleError(e)
        }
    }

    override fun a(listener: OnCompleteListener<Any?>, snapshot: com.google.firebase.storage.r_2.a_2) {
        val task = activity as com.google.firebase.storage.r_2<*>
        // The task goes through the storage routine before the listener receives it.
        com.google.firebase.storage.s_2.c.a(task)
        @Suppress("UNCHECKED_CAST")
        listener.onComplete(task as Task<Any?>)
    }
}
