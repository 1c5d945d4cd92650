/*
 * Submits a cosmetic product's photos and details to an OCR endpoint. run switches to
 * Dispatchers.IO and delegates to UploadCoroutine, which checks the network and uploads each
 * cropped image one at a time through CosmeticFileUploader.awaitUpload. It then logs a timing
 * event, builds a JSON body, encrypts it and posts it as a form. A failure before the post goes to
 * callback.onFailure and ends the flow; what the post returns is left to CosmeticApi and the same
 * callback.
 */
package app.cosmetic.request

import app.audio2.AudioFileUtil
import app.context.AppContextHolder
import app.core.EventLogger
import crypto.CryptoUtils
import app.error.NoNetworkException
import app.error.PhotoAnalysisException
import http.CosmeticApi
import app.locale.LanguageManager
import app.log.Logger2
import app.log2.AlarmSettings
import app.strings.NetUtils
import app.transfer.ResultCallback
import face.yoga.exercise.massage.skincare.vo.CosmeticBasicVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import storage.StorageUtils
import java.io.File

class SubmitCosmeticInfoCoroutine(
    private val callback: ResultCallback,
    private val cosmeticInfo: CosmeticBasicVo,
    private val startTime: Long
) {

    suspend fun run() = withContext(Dispatchers.IO) {
        UploadCoroutine(callback, cosmeticInfo, startTime).run()
    }

    class UploadCoroutine(
        private val callback: ResultCallback,
        private val vo: CosmeticBasicVo,
        private val startTime: Long
    ) {
        suspend fun run() {
            val context = AppContextHolder.get().applicationContext
            // With no network the request fails at once with NoNetworkException, before any
            // upload.
            if (!AudioFileUtil.isNetworkAvailable(context)) {
                val msg = NetUtils.decodeString("", "")
                callback.onFailure(NoNetworkException(msg))
                return
            }

            val root = JSONObject()
            try {
                // The front image is uploaded only when vo has no imageUrl yet and a cropped front
                // path is set. Storing the URL on vo means a later run with the same vo skips this
                // upload.
                if (vo.imageUrl.isNullOrEmpty() && vo.frontImageCropped.isNullOrEmpty().not()) {
                    val file = File(vo.frontImageCropped!!)
                    val fileName = CosmeticFileUploader.awaitUpload(file)
                    val url = StorageUtils.getStorageUrl(fileName)
                    vo.imageUrl = url
                    root.put(NetUtils.decodeString("", ""), url)
                }

                val backImages = JSONArray()

                // Back parts upload in order, so the array holds part 1 before part 2. Each
                // awaitUpload may wait up to its 15 second timeout, so the three uploads together
                // can take about 45 seconds.
                vo.backImagePart1Cropped?.let {
                    val file = File(it)
                    val fileName = CosmeticFileUploader.awaitUpload(file)
                    val url = StorageUtils.getStorageUrl(fileName)
                    backImages.put(url)
                }

                vo.backImagePart2Cropped?.let {
                    val file = File(it)
                    val fileName = CosmeticFileUploader.awaitUpload(file)
                    val url = StorageUtils.getStorageUrl(fileName)
                    backImages.put(url)
                }

                root.put(NetUtils.decodeString("", ""), backImages)

                // The time is measured from the caller's startTime, so startTime 1000 and a
                // current time of 4500 give 3500, logged as <frontTag>_<backTag>_3500. frontTag
                // depends only on frontImageCropped being non-null, and backTag only on
                // backImagePart2Cropped.
                val timeCost = System.currentTimeMillis() - startTime
                val frontTag = if (vo.frontImageCropped != null)
                    NetUtils.decodeString("", "")
                else
                    NetUtils.decodeString("", "")

                val backTag = if (vo.backImagePart2Cropped != null)
                    NetUtils.decodeString("", "")
                else
                    NetUtils.decodeString("", "")

                EventLogger.logEvent(
                    AppContextHolder.get(),
                    NetUtils.decodeString("", ""),
                    "${frontTag}_${backTag}_$timeCost"
                )
            } catch (e: Exception) {
                // Exceptions from awaitUpload, getStorageUrl or the JSON calls are wrapped here.
                // CancellationException is also an Exception, so a cancelled coroutine reports
                // through onFailure too.
                callback.onFailure(PhotoAnalysisException(e.toString()))
                return
            }

            // These fields are added only after every upload has succeeded, next to the image
            // entries already in root.
            root.put(NetUtils.decodeString("", ""), vo.title)
            root.put(NetUtils.decodeString("", ""), vo.barcode)
            root.put(NetUtils.decodeString("", ""), vo.brandId)
            root.put(NetUtils.decodeString("", ""), AlarmSettings.instance.settingValue)
            root.put(NetUtils.decodeString("", ""), LanguageManager.currentLocale.language)

            // The whole JSON is encrypted as one string and sent as a single form field, next to
            // the package name and the constant "1".
            val encryptedBody = CryptoUtils.encrypt(AppContextHolder.get(), root.toString())

            val params = hashMapOf(
                NetUtils.decodeString("", "") to AppContextHolder.get().packageName,
                NetUtils.decodeString("", "") to encryptedBody,
                NetUtils.decodeString("", "") to "1"
            )

            Logger2.debug("rreq data = $root", CosmeticRequest.baseUrl)
            // The caller's callback is handed to CosmeticApi, which delivers the final result of
            // the request.
            CosmeticApi.postForm(
                CosmeticRequest.ocrUrl,
                params,
                callback,
                40000
            )
        }
    }
}
