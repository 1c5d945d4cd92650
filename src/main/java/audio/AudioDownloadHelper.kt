/*
 * Downloads a voice's base zip package and batches of per-text audio files, and builds the
 * download URLs both use. downloadAudio skips the network when AudioPrefs already marks the zip as
 * done and forceUpdate is false; in that case it removes older base_data_N folders on a background
 * coroutine. Otherwise it resolves the local zip file and starts DownloadManager with a
 * ZipDownloadListener. The listener wraps the caller's callback so the zip-ok flag and the zip
 * version are written to AudioPrefs before the caller is told. downloadAudioList reuses one
 * AudioParams for every text, collects one DownloadRequest per text that resolves, and passes the
 * list to BatchDownloader.
 */
package audio

import android.annotation.SuppressLint
import android.content.Context
import app.context.AppContextHolder
import app.audio.AudioResources
import app.audio2.AudioFileUtil
import app.audio2.AudioLog
import app.audio2.AudioPrefs
import app.download.BatchDownloadListener
import dispatch.DefaultDispatchers
import app.download2.BatchDownloader
import app.download2.DownloadManager
import app.download3.DownloadRequest
import app.coroutines.CoroutineLauncher
import app.tts.AudioDownloadRequest
import app.tts.AudioParams
import zipdownload.ZipDownloadListener
import java.io.File

/**
 * 客户端-声音话下载管理类
 */
object AudioDownloadHelper {

    /**
     * 下载声音文件
     *
     * @param audioParams 本地下载时使用的播放参数
     * @param callback 下载结果回调
     * @param forceUpdate 是否强制更新下载
     */
    @SuppressLint("CheckResult")
    fun downloadAudio(
        audioParams: AudioParams,
        callback: AudioDownloadCallback?,
        forceUpdate: Boolean
    ) {
        // This URL is passed to the caller on the early success path and on both early failure
        // paths below.
        val downloadUrl = AudioResources.buildDownloadUrl(
            AppContextHolder.get(),
            audioParams
        )

        //如果本地已经下载了 Base Zip 包
        if (!forceUpdate && AudioPrefs.isZipOk(
                AppContextHolder.get() , audioParams )) {
            //才考虑是否要删除本地的数据文件夹
            if (audioParams.baseDataVersion > 0) {
                // The context is read here, before the coroutine starts, and handed to the
                // background deletion.
                val context = AppContextHolder.get()
                // The deletion is launched and not awaited, so onSuccess below can run before the
                // old folders are gone.
                CoroutineLauncher.launch(DefaultDispatchers.dispatcher) {
                    deleteOldVersionData(context, audioParams)
                }
            }
            AudioLog.logVerbose("BaseZip(" + AudioResources.getLocaleCode() + ") 已经下载并解压过了")
            // On this path the caller gets onSuccess with the built URL even though nothing was
            // downloaded.
            callback?.onSuccess(downloadUrl)
            return
        }

        //创建本地 Zip 文件
        var zipFile: File? = null
        try {
            // If getZipFile throws, its message goes to onFailure and no download starts.
            zipFile = AudioFileUtil.getZipFile(
                AppContextHolder.get() ,
                audioParams
            )
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onFailure(downloadUrl ,
                e.message)
            return
        }

        // A null file returned by getZipFile ends the call with onFailure.
        if (zipFile == null) {
            callback?.onFailure(downloadUrl ,
                "destinationFile create Fail")
            return
        }

        // Only onSuccess adds work, the prefs writes; progress and failure go straight to the
        // caller's callback.
        val downloadFinalCallback = object : AudioDownloadCallback {
            override fun onSuccess(url: String) {
                //记录解压成功状态
                AudioPrefs.getPrefs(AppContextHolder.get())
                    .edit()
                    .putBoolean(AudioPrefs.getZipOkKey(audioParams), true)
                    .apply()
                //记录 Zip 包号
                if (audioParams.baseDataVersion > 0
                    && audioParams.baseDataVersion > AudioPrefs.getZipVersion(AppContextHolder.get(), audioParams)) {
                    // The version is written only when it is higher than the stored one, so the
                    // stored version never goes down. For example, with 3 stored, a
                    // baseDataVersion of 5 writes 5 and a baseDataVersion of 2 leaves 3.
                    val context = AppContextHolder.get()
                    if (audioParams.baseDataVersion > 0) {
                        AudioPrefs.getPrefs(context)
                            .edit()
                            .putInt(AudioPrefs.getZipKey(audioParams), audioParams.baseDataVersion)
                            .apply()
                    }
                }
                // The caller is told only after both prefs edits have been queued with apply().
                callback?.onSuccess(url)
                AudioLog.logVerbose("BaseZip(" + AudioResources.getLocaleCode() + ") 下载并解压成功了")
            }

            override fun onProgress(percent: Int, url: String) {
                callback?.onProgress(percent, url)
            }

            override fun onFailure(url: String, errorInfo: String?) {
                callback?.onFailure(url, errorInfo)
            }
        }

        val finalUrl = AudioResources.buildDownloadUrl(
            AppContextHolder.get(),
            audioParams
        )
        val manager = DownloadManager.InstanceHolder.getInstance()
        // The download result reaches downloadFinalCallback through the ZipDownloadListener built
        // around the same zipFile.
        manager.startDownload(
            finalUrl,
            zipFile!!,
            "",
            ZipDownloadListener(zipFile, downloadFinalCallback)
        )
    }

    /**
     * Builds one DownloadRequest for each entry in batch.texts and then for each entry in
     * batch.fallbackTexts, and starts them together as one batch under batch.id.
     */
    @SuppressLint("CheckResult")
    fun downloadAudioList(
        audioParams: AudioParams,
        batch: AudioDownloadRequest,
        listener: BatchDownloadListener?
    ) {
        //整合成新的 audioParams 每一个 url 都要取不同的 AudioParams
        val audioParamsPrivate = AudioParams()
        // Only these voice settings are copied. Other fields, such as ttsType, keep whatever a new
        // AudioParams holds, and buildDownloadUrl reads ttsType when isVisitDefaultUri is false.
        audioParamsPrivate.isAudioMan = audioParams.isAudioMan
        audioParamsPrivate.text = audioParams.getProcessedText()
        audioParamsPrivate.isVisitDefaultUri = audioParams.isVisitDefaultUri
        audioParamsPrivate.rate = audioParams.rate
        audioParamsPrivate.samplingRate = audioParams.samplingRate
        audioParamsPrivate.pitch = audioParams.pitch
        audioParamsPrivate.fileNameCommonRule = audioParams.fileNameCommonRule

        val fileDataList = ArrayList<DownloadRequest>()

        // The same audioParamsPrivate is changed on each pass. Each request still gets the file
        // and URL for its own text, because getFile and buildDownloadUrl run right after the text
        // is set.
        batch.texts.forEach { batchText ->
            audioParamsPrivate.text = batchText
            // A text whose file or URL throws is left out of the list, and the other texts are
            // still queued.
            try {
                val destinationFile = AudioFileUtil.getFile(AppContextHolder.get(),
                    audioParamsPrivate,
                    true)

                val finalUrl =
                    buildDownloadUrl(AppContextHolder.get(), audioParamsPrivate)

                fileDataList.add(
                    DownloadRequest(
                        16,
                        destinationFile,
                        finalUrl,
                        batchText
                    )
                )
            } catch (e: Exception) {
                e.message
            }
        }

        // The fallback texts go after the primary ones and are handled the same way.
        batch.fallbackTexts.forEach { batchText ->
            audioParamsPrivate.text = batchText
            try {
                val destinationFile = AudioFileUtil.getFile(AppContextHolder.get(),
                    audioParamsPrivate,
                    true)

                val finalUrl = buildDownloadUrl(AppContextHolder.get(), audioParamsPrivate)

                fileDataList.add(
                    DownloadRequest(
                        16,
                        destinationFile,
                        finalUrl,
                        batchText
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The batch is started with whatever requests were built, under batch.id. The listener may
        // be null.
        val batchDownloader = BatchDownloader.instance.value
        batchDownloader.startBatchDownload(
            batch.id, fileDataList, listener, "Audio")
    }

    /**
     * 拼接音频文件的下载地址
     */
    fun buildDownloadUrl(context: Context, audioParams: AudioParams): String {
        // An empty host throws a RuntimeException instead of returning a URL, so the host must be
        // set before any download call.
        if (AudioResources.host.isEmpty()) {
            throw RuntimeException("请在App初始化时通过 AudioHelperConfig 配置Audio下载域名，比如：AudioHelperConfig.setAudioDownloadDomain(AudioHelperConfig.AWS_LEAP_DOMAIN)")
        }
        val finalUrl: String
        if (audioParams.isVisitDefaultUri) {
            var audioGender = ""
            val isAudioMan = audioParams.isAudioMan
            if (isAudioMan) {
                audioGender = "man/"
            } else {
                audioGender = "woman/"
            }
            val host = AudioResources.host
            var rate = audioParams.rate
            var samplingRate = audioParams.samplingRate
            val fileName = AudioFileUtil.buildFileName(context, audioParams)

            // A null or empty rate or sampling rate drops its path segment entirely; a slash is
            // added only to a value that is present.
            rate = if (rate.isNullOrEmpty()) "" else "$rate/"
            samplingRate = if (samplingRate.isNullOrEmpty()) "" else "$samplingRate/"

            val baseUrlTpl = "https://%1\$s/tts/%2\$s%3\$s%4\$s%5\$s"
            finalUrl = String.format(baseUrlTpl, host, rate, samplingRate, audioGender, fileName)
        } else {
            val host = AudioResources.host
            val fileName = AudioFileUtil.buildFileName(context, audioParams)

            val baseUrlTplNew = "https://%1\$s/"
            val baseUrlNew = String.format(baseUrlTplNew, host)

            // In this layout fileName is appended directly after "/app", with no separator added
            // by this code.
            finalUrl = baseUrlNew + audioParams.ttsType + "/app" + fileName
        }
        return finalUrl
    }

    /**
     * Deletes the unpacked base data of older versions (the base_data_N folders with N below the
     * current version) from this voice's audio folder.
     */
    private fun deleteOldVersionData(context: Context, audioParams: AudioParams) {
        val current = audioParams.baseDataVersion
        // If listFiles returns null, for example because the folder is missing, the method returns
        // without deleting anything.
        val folders = AudioFileUtil.getDir(context, audioParams).listFiles() ?: return
        for (folder in folders) {
            if (!folder.isDirectory || !folder.name.startsWith("base_data_")) continue
            // Folders whose suffix is not a whole number are skipped. For example, with current 5,
            // base_data_3 is deleted, while base_data_5 and base_data_x are kept.
            val version = folder.name.removePrefix("base_data_").toIntOrNull() ?: continue
            if (version < current) {
                // A folder that fails to delete is only logged, and the loop goes on to the
                // remaining folders.
                try {
                    AudioFileUtil.deleteFile(folder)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
