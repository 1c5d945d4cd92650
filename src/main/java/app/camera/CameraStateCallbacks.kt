package app.camera

import android.hardware.camera2.CameraDevice
import java.util.concurrent.Executor

/** Camera device state callbacks that are handed their events on an executor. */
class CameraStateCallbacks {
    class ExecutorCallback(
        @JvmField val executor: Executor,
        @JvmField val callback: CameraDevice.StateCallback
    )
}
