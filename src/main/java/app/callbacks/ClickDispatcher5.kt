/*
 * Routes clicks from several screens through one listener type: the constructor stores a host
 * object and a case index, and onThrottledClick casts the host to the screen type that index
 * expects and then acts on it. Depending on the case, it finishes or dismisses the host, starts a
 * cosmetic scan, logs an analytics event, navigates back, highlights a grid tile, or runs the
 * crop-and-save flow of CropImageFragment. The index and the host must be paired correctly when
 * the listener is built, because every branch casts without a type check.
 */
package app.callbacks

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import app.audio2.AudioFileUtil
import app.core.ThrottledViewClick
import face.yoga.exercise.massage.skincare.activity.CameraNormalActivity
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity
import face.yoga.exercise.massage.skincare.activity.TipCosmeticAddActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideScanningActivity
import face.yoga.exercise.massage.skincare.cropper.CropImageFragment
import face.yoga.exercise.massage.skincare.dialog.ActionInfoDialog
import app.guide.pages.IconGridFragment
import guide.BaseScanResultFragment
import app.plan.ui.GuideTipFragment
import app.strings.StringCodec.decodeString
import app.core.EventLogger
import java.io.File

class ClickDispatcher5(
    private val listener: View.OnCreateContextMenuListener, private val i: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(view: View?) {
        val any = listener
        // A host that does not match its index's type throws ClassCastException at the cast, and
        // any index outside 0 to 5 falls through to the IconGridFragment branch.
        when (i) {
            0 -> {
                (any as CameraNormalActivity).finish()
                return
            }

            1 -> {
                val tipCosmeticAddActivity = any as TipCosmeticAddActivity
                // The activity's faceWashDialogShowCount is passed on as the scan source, and the
                // add screen finishes right after launching the scan.
                val scanSource = tipCosmeticAddActivity.faceWashDialogShowCount
                ScanCosmeticActivity.Launcher.start(
                    tipCosmeticAddActivity, scanSource
                )
                tipCosmeticAddActivity.finish()
            }

            2 -> {
                val value = decodeString("", "")
                val value2 = decodeString("", "")
                val guideScanningActivity = any as GuideScanningActivity
                EventLogger.logEvent(
                    guideScanningActivity, value, value2
                )
                guideScanningActivity.showConfirmSkipDialog()
            }

            3 -> {
                val cropImageFragment = any as CropImageFragment
                if (AudioFileUtil.isFragmentAlive(cropImageFragment, true)) return

                // The safe cast lets a host activity of another type through: payload is then null
                // and the event is still logged with it.
                val inputActivity = cropImageFragment.activity as?
                        CosmeticInputActivity
                val payload = inputActivity?.buildPayload(cropImageFragment.viewModel.inputType, false)
                EventLogger.logEvent(cropImageFragment.requireContext(), decodeString("", ""), payload)

                val c2 = cropImageFragment.cropOptions
                // Cropping runs only when options exist and saving is not skipped; with null
                // options or skipSaving set, the view model is told to skip the crop instead.
                if (c2 != null
                    && !c2.skipSaving
                ) {
                    var uri2 = c2.saveUri
                    // Uri.EMPTY means no destination was given, so a temporary file in the
                    // activity's cache directory is created and its file Uri becomes the output.
                    if (Uri.EMPTY == uri2) {
                        try {
                            // create a temp file
                            val d1 = cropImageFragment
                            val c3 = d1.cropOptions!!

                            val first: String
                            val second: String

                            // The temporary file's suffix depends on the save format: JPEG, PNG
                            // and every other format each pass their own arguments to
                            // decodeString.
                            when {
                                c3.saveFormat === Bitmap.CompressFormat.JPEG -> {
                                    first = ""
                                    second = ""
                                }

                                d1.cropOptions!!.saveFormat === Bitmap.CompressFormat.PNG -> {
                                    first = ""
                                    second = ""
                                }

                                else -> {
                                    first = ""
                                    second = ""
                                }
                            }

                            val mimeType: String = decodeString(first, second)

                            val b2 = decodeString("", "")
                            // If the fragment has no activity, the directory argument is null and
                            // File.createTempFile then uses the system's default temporary
                            // directory.
                            val file = File.createTempFile(
                                b2,
                                mimeType,
                                cropImageFragment.activity?.cacheDir
                            )
                            uri2 = Uri.fromFile(
                                file
                            )
                        } catch (e: Exception) {
                            // Any failure while creating the file is rethrown as an unchecked
                            // exception, so the click ends in a crash rather than a skipped crop.
                            throw RuntimeException(decodeString("", ""), e)
                        }
                    }
                    // saveUri must be non-null whenever it is not Uri.EMPTY, because the !! throws
                    // otherwise.
                    val uri = uri2!!
                    val b3 = cropImageFragment.binding
                    val r = cropImageFragment.cropOptions!!
                    val cropImageView = b3.cropImageView
                    // With no image loaded there is nothing to crop, so it throws before any crop
                    // task is started.
                    if (cropImageView.loadedImage == null) {
                        throw IllegalArgumentException(decodeString("", ""))
                    }
                    // The output size, size options, destination, format and quality all come from
                    // the same options object read above.
                    cropImageView.startCropTask(
                        r.requestWidth, r.requestHeight, r.requestSizeOptions, uri, r.saveFormat, r.saveQuality
                    )
                } else {
                    cropImageFragment.viewModel.skipCrop()
                }
                return
            }

            4 -> {
                (any as ActionInfoDialog).dismiss()
            }

            5 -> {
                val baseScanResultFragment = any as BaseScanResultFragment
                if (baseScanResultFragment !is GuideTipFragment) {
                    val value5 = decodeString("", "")
                    EventLogger.logEvent(baseScanResultFragment.context, value5, "")
                }
                // Every fragment navigates back; only the event logging is skipped for
                // GuideTipFragment.
                BaseScanResultFragment.navigateBack(baseScanResultFragment)
            }

            else -> {
                (any as IconGridFragment).highlightTile(8)
            }
        }
    }
}
