/*
 * Checks downloaded voice audio files against a remote verification service and replaces the ones
 * it flags. run is gated by a remote-config interval and a last-verify timestamp kept in
 * AudioPrefs for each voice and locale. It then hashes each distinct local clip, and the base data
 * zip when no zip version is stored, into pairs of path and hash. The pairs are posted in batches
 * of BATCH_SIZE through DirtyPathTask and FetchInfoTask as merged flows, and the flagged paths are
 * gathered. The timestamp is saved only if some batch got a code 200 reply, and deleteDirtyFile
 * then deletes the flagged files and queues them for download again.
 */
package app.audio3

import android.accounts.NetworkErrorException
import android.content.Context
import android.util.Log
import app.analytics.AppUtils
import app.audio.AudioResources
import app.audio2.AudioFileUtil
import app.audio2.AudioLog
import app.audio2.AudioPrefs
import app.context.AppContextHolder
import app.crash.CrashReporter
import app.download2.DownloadManager
import app.util.LinkUtils
import app.prefs.AppPrefs
import app.tts.AudioDownloadRequest
import app.tts.AudioParams
import audio.AudioDownloadHelper
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toCollection
import org.json.JSONArray
import org.json.JSONObject

/**
 * isMan picks the man or woman voice, which is also the "man" or "woman" segment of paths and pref
 * keys. fileNames are clip texts, and baseFileName names the base data zip; an empty baseFileName
 * skips the zip check.
 */
class VerifyTask(
    private val context: Context,
    private val isMan: Boolean,
    private val fileNames: ArrayList<String>,
    private val baseFileName: String
) {

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run() {
        // The remote string is parsed as milliseconds. A non-numeric value falls back to
        // 3*24*60*60*1000 = 259,200,000 ms, the same value as the default string, and 0 turns
        // verification off.
        val frequencyTime = AppPrefs.getRemoteConfigABTest("frequency_time_to_verify_audio","259200000").toLongOrNull() ?: (3 * 24 * 60 * 60 * 1000L)
        if (frequencyTime == 0L) {
            Log.d(TAG, "doVerify: frequencyTime = 0, skip")
            return
        }
        val lang = AudioResources.getLocaleCode()
        val suffix = if (isMan) "man" else "woman"
        // The key joins voice and locale, for example last_audio_verify_time_woman_en, so each
        // voice and language is throttled on its own. The default of 0 lets a first run go ahead
        // whenever the interval is positive.
        val lastVerifyTime = AudioPrefs.getPrefs(context).getLong("last_audio_verify_time_" + suffix + "_" + lang, 0)
        val curTime = System.currentTimeMillis()
        // An elapsed time equal to the interval still counts as too soon. With the default, a run
        // 259,200,000 ms after the last one is skipped, and one a millisecond later proceeds.
        if (curTime - lastVerifyTime <= frequencyTime) {
            Log.d(TAG, "doVerify: don't fit verify frequencyTime = $frequencyTime")
            return
        }
        AudioLog.logEvent("audio_verify_check", "$lang" + "_" + suffix, true)
        // This is an ordered list of server path and hash pairs, so the batches below keep the
        // input order.
        val map = mutableListOf<Pair<String, String>>()
        val audioParams = AudioParams()
        audioParams.isAudioMan = isMan
        audioParams.isVisitDefaultUri = true
        // distinct() drops repeated texts, so each clip is hashed and sent once. The same
        // AudioParams object is reused, and only its text changes on each pass.
        for (textVal in fileNames.distinct()) {
            audioParams.text = textVal
            val audioFile = AudioFileUtil.getFile(context, audioParams, false)
            // Missing or empty files are skipped, so they are never sent and never flagged. The
            // hash is cut to its first 16 characters, and a null hash becomes an empty string.
            if (audioFile.length() > 0) {
                val md5 = AppUtils.computeMd5(audioFile)
                val speakerPath = "/${suffix}/${lang}/${textVal}"
                map.add(speakerPath to md5.orEmpty().take(16))
            }
        }
        var baseDataFile: File? = null
        // The zip is checked only when the stored zip version is not positive. Its path carries
        // the package name, which clip paths do not.
        val audioBaseZipVersion = AudioPrefs.getZipVersion(context, audioParams)
        if (baseFileName.isNotEmpty() && audioBaseZipVersion <= 0) {
            audioParams.baseDataFileName = baseFileName
            // If getZipFile throws, baseDataFile stays null. The zip is then neither sent nor
            // matched by name in deleteDirtyFile.
            try {
                baseDataFile = AudioFileUtil.getZipFile(AppContextHolder.getContext(), audioParams)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d(TAG, "doVerify: baseDataFile null exception: ${e.message}")
            }
            if (baseDataFile != null && AudioPrefs.isZipOk(context, audioParams)) {
                // The hash comes from the fallback temp file derived from the zip, not from the
                // zip itself, and only when isZipOk passes. A null hash is sent as the literal
                // text null.
                val md5 = AppUtils.computeMd5(LinkUtils.getFallbackTempFile(baseDataFile))
                val zipName = baseDataFile.name
                val zipPath =
                    "/${context.packageName}/${suffix}/${lang}/${zipName}"
                val baseDataFileMd5 = md5?.take(16) ?: "null"
                map.add(zipPath to baseDataFileMd5)
                Log.d(TAG, "doVerify: add baseDataFile: $baseDataFile, $md5")
            } else {
                Log.d(TAG, "doVerify: baseDataFile is not exist: $baseDataFile")
            }
        } else {
            Log.d(TAG, "doVerify: baseDataFileName is empty, skip verify baseDataFile")
        }


        val resMap = map
        // Returning here leaves the timestamp unchanged, so the next call checks again.
        if (resMap.isEmpty()) {
            Log.d(TAG, "doVerify: nothing exit")
            return
        }
        // chunked splits, for example, 320 pairs into batches of 150, 150 and 20, and each batch
        // is sent as its own request.
        val blocks = resMap.chunked(BATCH_SIZE)
        Log.d(
            TAG,
            "doVerify: 当前需要校验资源${resMap.size}个，分${blocks.size}批处理"
        )

        AudioLog.logEvent("audio_verify_start", "${resMap}", true)

        // Any batch whose reply parses with code 200 sets this flag. flatMapMerge collects the
        // batch flows concurrently, and toCollection gathers one list per batch in the order they
        // finish.
        var verifiedFlag = false
        val result = blocks.asFlow()
            .flatMapMerge { pathList ->
                DirtyPathTask(
                    context = context,
                    verifiedFlag = { verifiedFlag = true }
                ).invoke(pathList)
            }
            .toCollection(ArrayList())
        val deletedAudios = mutableListOf<String>()
        result.forEach {
            deletedAudios.addAll(it)
        }

        // A pass in which no batch succeeds keeps the old timestamp, so verification is retried on
        // the next call instead of after a full interval. The deletion below runs either way.
        if (verifiedFlag) {
            AudioPrefs.getPrefs(context).edit()
                .putLong("last_audio_verify_time_" + suffix + "_" + lang, curTime)
                .apply()
        }

        deleteDirtyFile(deletedAudios, context, isMan, baseDataFile)
    }

    /**
     * The last path segment of each flagged entry is taken as the file name. A name that matches
     * the base zip is handled separately. Every other name is treated as a clip text: its file and
     * fallback temp file are deleted, and it is requested again in one batch download.
     */
    private fun deleteDirtyFile(deletedAudio: MutableList<String>, context: Context, isMan: Boolean, baseDataFile: File?) {
        Log.e(TAG, "deleteDirtyFile: $deletedAudio")
        if (deletedAudio.isEmpty()) {
            return
        }
        val deleteTextFiles = mutableListOf<String>()
        try {
            val audioParams = AudioParams()
            audioParams.isAudioMan = isMan
            audioParams.isVisitDefaultUri = true // 确保是默认远端
            for (deleteAudio in deletedAudio) {
                // For example, "/woman/en/hello" splits into "", "woman", "en" and "hello", and
                // "hello" is used.
                val split = deleteAudio.split("/")
                if (split.isNotEmpty()) {
                    val text = split[split.size - 1]
                    // If the zip's temp file has content, it is deleted and the zip-ok flag for
                    // these params is set to false. Otherwise, the zip download is started again
                    // at once under its name without ".zip".
                    if (baseDataFile != null && text == baseDataFile.name) {
                        baseDataFile.delete()
                        val zipTempFile = LinkUtils.getFallbackTempFile(baseDataFile)
                        if (zipTempFile.length() > 0) {
                            zipTempFile.delete()
                            AudioPrefs.getPrefs(context).edit().putBoolean(AudioPrefs.getZipOkKey(audioParams), false).apply()
                            Log.e(TAG, "deleteDirtyFile: setAudioBaseZipNotOk")
                            CrashReporter.getInstance().recordException(VerifyError("setAudioBaseZipNotOk [md5 not same]: $baseDataFile"))
                        } else {
                            zipTempFile.delete()
                            Log.e(TAG, "deleteDirtyFile: $baseDataFile not exist")
                            CrashReporter.getInstance().recordException(VerifyError("ForceUpdateBaseZip: $baseDataFile"))
                            audioParams.baseDataFileName = text.removeSuffix(".zip")
                            AudioDownloadHelper.downloadAudio(audioParams, null, true)
                        }
                        // Skipping ahead keeps the zip name out of the clip download list.
                        continue
                    }
                    deleteTextFiles.add(text)
                    audioParams.text = text
                    val audioFile = AudioFileUtil.getFile(context, audioParams, false)
                    val audioTempFile = LinkUtils.getFallbackTempFile(audioFile)
                    audioFile.delete()
                    audioTempFile.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (deleteTextFiles.isNotEmpty()) {
            // The request is identified by the current time and carries a copy of the text list
            // plus an empty second list.
            val request = AudioDownloadRequest(System.currentTimeMillis(), ArrayList(deleteTextFiles), ArrayList<String>())
            val downloadParams = AudioParams()
            downloadParams.isAudioMan = isMan
            downloadParams.isVisitDefaultUri = true
            AudioDownloadHelper.downloadAudioList(downloadParams, request, null)
        }

        // This is reached only when at least one path was flagged, whether or not any deletion
        // succeeded.
        AudioLog.logEvent("audio_verify_delete", "$deletedAudio", false)
        CrashReporter.getInstance().recordException(VerifyError("audio_verify_delete: $deletedAudio"))
    }

    /**
     * Wraps one batch in a cold flow that emits a single list of flagged paths when collected, and
     * passes verifiedFlag through to the fetch.
     */
    class DirtyPathTask(
        private val context: Context,
        private val verifiedFlag: () -> Unit,
    ) {
        operator fun invoke(pathList: List<Pair<String, String>>): Flow<List<String>> = flow {
            val fetchInfoTask = FetchInfoTask(
                verifiedFlag = verifiedFlag,
                pathList = pathList,
            )
            emit(fetchInfoTask.fetch())
        }

        /**
         * fetch posts the batch as JSON and returns the paths the server names. Network errors, a
         * non-200 HTTP status, bad JSON or a non-200 code field give an empty or partial list
         * instead of an exception.
         */
        class FetchInfoTask(
            private val verifiedFlag: () -> Unit,
            private val pathList: List<Pair<String, String>>,
        ) {
            suspend fun fetch(): MutableList<String> {
                Log.d(TAG, "doVerify: 处理 ${pathList.size} 个资源")
                val url: String = AudioVerifyHelper.url
                val jsonObject = JSONObject()
                val jsonArray = JSONArray()
                // Each pair becomes its own one-key object, giving for example
                // {"pathlist":[{"/man/en/hi":"abc"}]}.
                pathList.forEachIndexed { index, pair -> 
                    val jsonObjectInner = JSONObject()
                    jsonObjectInner.put(pair.first, pair.second)
                    jsonArray.put(index, jsonObjectInner)
                }
                jsonObject.put("pathlist", jsonArray)
                val json = jsonObject.toString()
                var output: OutputStream? = null
                var inputStream: InputStream? = null
                var bufferedReader: BufferedReader? = null
                var connection: HttpURLConnection? = null
                var temp: String? = null
                try {
                    val reqUrl = URL(url)
                    connection = reqUrl.openConnection() as HttpURLConnection

                    connection.apply {
                        doOutput = true
                        doInput = true
                        connectTimeout = 20_000
                        readTimeout = 30_000
                        requestMethod = "POST"
                        setRequestProperty("Content-Type", "application/json") // 发送json数据
                        setRequestProperty("Charset", "utf-8") // 设置charset使用utf-8
                    }
                    //get outputStream
                    output = connection.outputStream
                    // write params
                    output.write(json.toByteArray(Charsets.UTF_8))

                    //response code
                    val responseCode = connection.responseCode
                    // Any other status leaves temp null, so no paths are returned and the flag is
                    // not set.
                    if (HttpURLConnection.HTTP_OK == responseCode) {
                        //read response as bytes
                        inputStream = connection.inputStream
                        // read response as characters
                        bufferedReader = BufferedReader(InputStreamReader(inputStream))
                        temp = bufferedReader.readText()
                    } else {
                        //other responses
                        CrashReporter.getInstance().recordException(NetworkErrorException("verify server code error [$responseCode]"))
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "fetch error $e")
                    CrashReporter.getInstance().recordException(NetworkErrorException("verify fetch error", e))
                    try {
                        bufferedReader?.close()
                    } catch (ioException: IOException) {
                        ioException.printStackTrace()
                    }
                    e.printStackTrace()
                } catch (e: Error) {
                    Log.e(TAG, "fetch error $e")
                    try {
                        bufferedReader?.close()
                    } catch (ioException: IOException) {
                        ioException.printStackTrace()
                    }
                    e.printStackTrace()
                } finally {
                    try {
                        output?.apply {
                            flush()
                            close()
                        }
                        inputStream?.close()
                        connection?.disconnect()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    try {
                        bufferedReader?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                Log.w(TAG, "fetchInfo: $temp")
                val dirtyAudioList = mutableListOf<String>()
                if (temp != null && temp.isNotEmpty()) {
                    try {
                    val json = JSONObject(temp)
                    val code: Int = json.optInt("code")
                    // Both HTTP 200 and a JSON code of 200 are needed before the flag is set. The
                    // data field holds a JSON array string whose entries are objects keyed by the
                    // flagged path.
                    if (code == 200) {
                        verifiedFlag()
                        val data = json.optString("data")
                        if (data.isNotEmpty()) {
                            val array = JSONArray(data)
                            val length = array.length()
                            for (i in 0 until length) {
                                val fileJsonObject = array.getJSONObject(i)
                                // Only the first key of each entry is read. An entry with no keys
                                // throws, and the catch below keeps any paths already added in the
                                // returned list.
                                val fileName: String = fileJsonObject.keys().next()
                                dirtyAudioList.add(fileName)
                            }
                        }
                    } else {
                        CrashReporter.getInstance().recordException(NetworkErrorException("verify json code error [$code]"))
                    }
                    } catch (e: Exception) {
                        Log.e(TAG, "fetchInfo parse error $e")
                        CrashReporter.getInstance().recordException(NetworkErrorException("verify json parse error", e))
                    }
                }

                return dirtyAudioList
            }
        }
    }

    companion object {
        private const val TAG = "Audio_Verify"
        private const val BATCH_SIZE = 150
    }

}
