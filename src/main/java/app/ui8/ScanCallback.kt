/*
 * Handles two kinds of callback values, depending on updateType. Type 0 takes a ScanResult for
 * CosmeticListFragment and either replaces the row with the matching barcode or resets the
 * adapter. Any other type takes a ProcessCameraProvider for ScanFragment and starts the camera
 * only when both a back and a front camera are reported.
 */
package app.ui8

import androidx.camera.lifecycle.ProcessCameraProvider
import app.log.Logger2
import app.plan.ui.ScanFragment
import app.strings.NetUtils
import base.BaseFragment
import com.google.gson.Gson
import face.yoga.exercise.massage.skincare.vo.CosmeticVo
import analysis.persistence.ScanResult

class ScanCallback(
    val fragment: BaseFragment,
    val updateType: Int
) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        when (updateType) {
            0 -> {
                val result = data as ScanResult?
                val fragment = fragment as CosmeticListFragment
                val index = fragment.adapter?.currentList?.indexOfFirst {
                    it.barcode == result!!.barcode
                }
                // A null index, from a missing adapter or list, also leads to the reset branch,
                // where the null-safe call then does nothing.
                if (index != null && index != -1) {
                    fragment.adapter?.let { adapter ->
                        val source: Any = result!!
                        // Converts the scan result into a CosmeticVo through a JSON round trip
                        val item = try {
                            val json = Gson().toJson(source)
                            Gson().fromJson(json, CosmeticVo::class.java)
                        } catch (e: Exception) {
                            // If the JSON round trip throws, the result itself is cast to
                            // CosmeticVo.
                            source as CosmeticVo
                        }
                        adapter.setItem(index, item)
                    }
                } else {
                    fragment.adapter?.reset()
                }
            }

            else -> {
                val provider = data as ProcessCameraProvider
                val fragment = fragment as ScanFragment
                // A fragment that is being removed or is detached gets nothing, not even the
                // provider.
                if (fragment.isRemoving || fragment.isDetached) return

                // The provider is stored before the camera checks, so it stays set even when
                // startCamera is skipped.
                fragment.cameraProvider = provider

                // An exception from hasCamera counts as no camera, which ends the method after
                // logging.
                val hasFirstCamera = try {
                    provider.hasCamera(androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA)
                } catch (e: Exception) {
                    false
                }

                if (!hasFirstCamera) {
                    Logger2.log(NetUtils.decodeString("", ""))
                    return
                }

                val hasSecondCamera = try {
                    fragment.cameraProvider?.hasCamera(androidx.camera.core.CameraSelector.DEFAULT_FRONT_CAMERA) == true
                } catch (e: Exception) {
                    false
                }

                if (!hasSecondCamera) {
                    Logger2.log(NetUtils.decodeString("", ""))
                    return
                }

                // Reached only when both camera checks pass.
                fragment.startCamera()
            }
        }
    }
}
