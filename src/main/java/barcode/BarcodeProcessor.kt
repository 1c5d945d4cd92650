/*
 * Runs ML Kit barcode detection on camera frames and makes at most one callback per frame to a
 * ScanDialogUpdater. runDetection hands a frame to the detector, and drawResult takes the
 * resulting barcode list. drawResult keeps the most frequent non-empty value and checks it against
 * a regex from FeatureFlags. It then maps the bounding box into GraphicOverlay coordinates and
 * tests it against an enlarged face oval. ovalValues and unmatchedValues persist across frames, so
 * a value is reported inside the oval once and a mismatching value is logged once. release stops
 * the executor, timer, sensor listener and detector.
 */
package barcode

import android.content.Context
import android.graphics.RectF
import android.util.Log
import app.callbacks.ScanDialogUpdater
import app.strings.NetUtils
import collections.CollectionUtils
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.internal.zzh
import app.core.AppCoreEventUtils
import app.core.FeatureFlags
import app.context.AppContextHolder
import app.core.EventLogger
import com.google.mlkit.vision.barcode.common.Barcode as DetectedBarcode
import face.yoga.exercise.massage.skincare.scan.base.BaseImageAnalyzer
import face.yoga.exercise.massage.skincare.scan.base.GraphicOverlay
import com.google.mlkit.common.sdkinternal.MlKitContext as Service
import com.google.mlkit.vision.barcode.internal.zzg as ScannerFactory
import com.google.mlkit.vision.common.InputImage as FrameImage
import java.util.concurrent.ConcurrentSkipListSet
import java.util.regex.PatternSyntaxException

class BarcodeProcessor(context: Context, val callback: ScanDialogUpdater) : BaseImageAnalyzer<List<DetectedBarcode>>(context) {
    /**
     * Obtained in init from the ScannerFactory component registered in MlKitContext; closed in
     * release.
     */
    val detector: zzh
    /**
     * Values already reported inside the oval; a repeat returns early without calling callback.
     */
    @JvmField val ovalValues = ConcurrentSkipListSet<String>()
    /**
     * Values whose text failed the pattern, kept so that each is logged only once.
     */
    @JvmField val unmatchedValues = ConcurrentSkipListSet<String>()
    /**
     * Face oval extended vertically, computed once from the overlay and reused; it stays empty,
     * and is retried each frame, while getFaceOvalRect returns an empty rect.
     */
    val ovalRect = RectF()
    
    init {
        val factory = Service.getInstance().get(ScannerFactory::class.java)
        detector = factory.zza()
    }
    
    /**
     * Returns the detector's asynchronous Task for the frame without waiting on it.
     */
    override fun runDetection(inputImage: FrameImage): Task<List<DetectedBarcode>> {
        val scanner = detector
        val task = scanner.process(inputImage)
        return task
    }
    
    /**
     * Only logs, so a failed frame produces no callback.
     */
    override fun onFailure(e: Exception) {
        Log.e(TAG, "Barcode detection failed $e")
    }
    
    /**
     * Converts an image-space length to overlay space, and a null overlay returns the value
     * unchanged. Example: 80 with scaleFactor 1.5 gives 120.
     */
    fun scaleValue(value: Float, graphicOverlay: GraphicOverlay?): Float {
        if (graphicOverlay == null) return value
        return value * graphicOverlay.scaleFactor
    }
    
    override fun drawResult(barcodes: List<DetectedBarcode>, graphicOverlay: GraphicOverlay) {
        if (barcodes.isEmpty()) {
            // A frame without barcodes only writes a verbose log.
            Log.v(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
            
        } else {

            // Null and empty display values are dropped before grouping.
            val validBarcodes = barcodes.filter {
                val displayValue = it.displayValue
                !(displayValue.isNullOrEmpty())
            }
            
            // Use the value that was detected most often in this frame
            val groupedByValue = validBarcodes.groupBy { it.displayValue }
            // maxByOrNull keeps the first group with the largest count on ties. It returns null
            // when no value survived the filter, which ends processing for the frame.
            val majorityEntry = groupedByValue.maxByOrNull { it.value.size }
            
            majorityEntry?.value?.let { group ->
                (CollectionUtils.getOrNull(0, group) as DetectedBarcode?)?.let { barcode ->
                    val displayValue = barcode.displayValue

                    if (displayValue != null) {
                        // Check the value against the configured pattern, or the fallback pattern if that fails
                        val isValidShape = try {
                            AppContextHolder.get()
                            val regex = Regex(FeatureFlags.getBarcodePattern())
                            regex.matches(displayValue)
                        } catch (e: PatternSyntaxException) {
                            NetUtils.decodeString("", "")
                            e.toString()
                            val regex = Regex(NetUtils.decodeString("", ""))
                            regex.matches(displayValue)
                        } catch (e: Exception) {
                            NetUtils.decodeString("", "")
                            e.toString()
                            val regex = Regex(NetUtils.decodeString("", ""))
                            regex.matches(displayValue)
                        }

                        if (!isValidShape) {
                            // Only log if we haven't seen this unmatched value before
                            if (!unmatchedValues.contains(displayValue)) {
                                unmatchedValues.add(displayValue)

                                // unmatchedValues was updated just above, so both events go out
                                // only on a value's first failed match.
                                EventLogger.log(
                                    AppContextHolder.get(),
                                    NetUtils.decodeString("", ""),
                                    "",
                                )

                                AppCoreEventUtils.sendCoreEventThrottled(
                                    AppCoreEventUtils.instance,
                                    AppContextHolder.get(),
                                    NetUtils.decodeString("", ""),
                                )
                            }
                        } else {
                            // An empty bounding box skips the position test, and the barcode is
                            // reported with isInsideOval false.
                            val boundingRect = RectF(barcode.boundingBox)
                            var isInsideOval = false

                            if (!boundingRect.isEmpty) {
                                // Translate the bounding box into overlay coordinates
                                val centerX = boundingRect.centerX()
                                val containerWidth = graphicOverlay.width
                                // With a flipped image, the scaled x is mirrored across the
                                // overlay width. Example: width 1000, center 200, scaleFactor 2,
                                // offsetX 50: unflipped 350, flipped 650.
                                val translatedX = if (graphicOverlay.isImageFlipped) {
                                    containerWidth - (scaleValue(centerX, graphicOverlay) - graphicOverlay.offsetX)
                                } else {
                                    scaleValue(centerX, graphicOverlay) - graphicOverlay.offsetX
                                }
                                val translatedY = scaleValue(boundingRect.centerY(), graphicOverlay) - graphicOverlay.offsetY

                                // The box keeps its translated center and its half-sizes are
                                // scaled, so it grows by scaleFactor around that center.
                                val left = translatedX - scaleValue(boundingRect.width() / 2f, graphicOverlay)
                                val top = translatedY - scaleValue(boundingRect.height() / 2f, graphicOverlay)
                                val right = translatedX + scaleValue(boundingRect.width() / 2f, graphicOverlay)
                                val bottom = translatedY + scaleValue(boundingRect.height() / 2f, graphicOverlay)

                                if (ovalRect.isEmpty) {
                                    ovalRect.set(graphicOverlay.getFaceOvalRect())
                                    // A negative dy grows the rect: top and bottom each move out
                                    // by a tenth of the oval height, so a 500-tall oval becomes
                                    // 600 tall.
                                    ovalRect.inset(0f, -(graphicOverlay.getFaceOvalRect().height() / 10f))
                                }
                                val overlayOvalRect = ovalRect

                                if (!overlayOvalRect.isEmpty) {

                                    // Horizontally only the overlay width bounds the box, with
                                    // strict edges; vertically it must lie within the enlarged
                                    // oval, with edges included.
                                    if (left > 0 && right < containerWidth &&
                                        top >= overlayOvalRect.top && bottom <= overlayOvalRect.bottom) {
                                        isInsideOval = true
                                    }
                                } else {
                                    // Without an oval, the whole overlay bounds the box on all
                                    // four sides with strict edges.
                                    val overlayHeight = graphicOverlay.height
                                    if (left > 0 && right < containerWidth &&
                                        top > 0 && bottom < overlayHeight) {
                                        isInsideOval = true
                                    }
                                }
                            }

                            if (isInsideOval) {

                                // Only hits inside the oval are deduplicated; outside hits reach
                                // callback on every frame.
                                if (ovalValues.contains(displayValue)) {
                                    return
                                }
                                ovalValues.add(displayValue)
                            }


                            // isInsideOval tells the callback whether the box passed the position
                            // test for this frame.
                            callback.invoke(barcode, isInsideOval)
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Sets the executor's shutdown flag and stopped, resets the frame and latency statistics
     * (minimums to Long.MAX_VALUE, the rest to zero), cancels the timer, unregisters helper from
     * its SensorManager, and finally closes the scanner.
     */
    fun release() {
        mainExecutor.shutdown.set(true)
        stopped = true
        frameCount = 0
        startTimeMillis = 0L
        lastTimeMillis = 0L
        minLatencyMillis = Long.MAX_VALUE
        maxLatencyMillis = 0L
        totalLatencyMillis = 0L
        minIntervalMillis = Long.MAX_VALUE
        timer.cancel()
        val monitor = helper
        monitor.sensorManager.unregisterListener(monitor)
        detector.close()
    }
    
    companion object {
        /**
         * Log tag built from NetUtils.decodeString when the class is initialized.
         */
        @JvmField
        val TAG: String = NetUtils.decodeString("", "")
    }
}
