/*
 * Gathers stateless helpers used across the app. They cover readiness checks for downloaded files,
 * zlib deflate and inflate, little-endian integer reading and writing over streams, child view
 * lookup, country code resolution from several sources, and listener lookup by URL. They also load
 * images through Glide, with special handling for URLs carrying the encryption_ prefix.
 * readLittleEndianLong builds on readFully, and writeShort builds on writeLittleEndian. As a
 * ContextAware, the class also supplies a service object to a container.
 */
package app.util3

import kotlin.jvm.functions.Function2
import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.di.Container
import app.di.ContextAware
import app.prefs.AppPrefs
import app.core.GlideLoader
import androidx.datastore.core.DataStore as DataStoreHolder
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.download.listener.DownloadListener
import app.download3.DownloadRequest
import androidx.core.os.ConfigurationCompat
import app.preferences.UpdateBlock
import app.service.DefaultService
import app.service.ServiceKey
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder as k
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater

class AppUtils : ContextAware {

    companion object {

        /** The app's hidden strings, read through its string decoder. */
        @JvmStatic
        fun decodeString(value: String, key: String): String = app.strings.NetUtils.decodeString(value, key)

        /**
         * 检查文件是否已下载完成
         * @param downloadFile 文件
         * @return 文件已下载完成返回true，否则false
         */
        @JvmStatic
        fun isFileReady(downloadFile: File): Boolean {
            // A file counts as ready only when it exists and is non-empty, so a zero-byte file is
            // treated as not downloaded.
            return downloadFile.exists() && downloadFile.length() > 0L
        }

        /**
         * 检查所有文件是否都下载完成
         * @param requests 下载请求列表
         * @return 所有文件都已下载完成返回true，否则false
         */
        @JvmStatic
        fun allFilesReady(requests: ArrayList<DownloadRequest>): Boolean {
            // A request with a null file fails the check, and an empty list returns true because
            // all over no elements is true.
            return requests.all { it.file?.exists() == true && it.file.length() > 0L }
        }

        /**
         * 对输入字节数组进行deflate压缩（ZLIB格式）
         * @param input 需要压缩的数据
         * @return 压缩后的数据
         */
        @JvmStatic
        @Throws(IOException::class)
        fun deflate(input: ByteArray): ByteArray {
            // BEST_SPEED trades compression ratio for speed. The output is zlib-wrapped, not raw
            // deflate or gzip.
            val deflater = Deflater(Deflater.BEST_SPEED)
            val outputStream = ByteArrayOutputStream()

            try {
                // Closing through use finishes the compressed data and flushes it into
                // outputStream before it is read. Because the deflater is supplied from outside,
                // closing the stream does not free it, so the finally block ends it.
                DeflaterOutputStream(outputStream, deflater).use { deflaterStream ->
                    deflaterStream.write(input)
                }
            } finally {
                deflater.end()
            }

            return outputStream.toByteArray()
        }

        /**
         * 定义执行块函数
         * @param block 要执行的代码块
         * @return 更新结果
         */
        @JvmStatic
        suspend fun DataStoreHolder<Preferences>.executeInScope(block: suspend (MutablePreferences) -> Unit): Any? =
            updateData(UpdateBlock(block, null))

        /**
         * 在子视图中查找控件
         * @param parentView 父视图
         * @param viewId 要查找的控件ID
         * @return 找到的控件，未找到返回null
         */
        @JvmStatic
        fun findViewInChildren(parentView: View?, viewId: Int): View? {
            // Non-group views, including null, have no children to search.
            if (parentView !is ViewGroup) return null

            val childCount = parentView.childCount
            for (index in 0 until childCount) {
                val child = parentView.getChildAt(index)
                // findViewById matches the child itself or any of its descendants, so the first
                // matching child subtree wins; the parent itself is never checked.
                val result = child.findViewById<View>(viewId)
                if (result != null) return result
            }
            return null
        }

        /**
         * 获取国家代码
         * @param context 上下文
         * @return 国家代码(如CN、US等)
         */
        @JvmStatic
        fun getCountryCode(context: Context): String {
            // 优先从远程配置获取
            var countryCode: String? = AppPrefs.getString("ad_country_code", "")
            if (countryCode.isNullOrEmpty()) {
                countryCode = ""
            }

            // Sources are tried in this order: the stored ad_country_code preference, the SIM
            // country, the first system locale's country, then the default Locale. The first
            // non-empty value is used, and its source is logged.
            if (!countryCode.isNullOrEmpty()) {
                Log.e("country_code", "$countryCode, firebase")
            } else {
                // 其次从SIM卡获取
                try {
                    // A failure reading the telephony service is printed and falls through to the
                    // locale sources.
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    countryCode = telephonyManager?.simCountryIso ?: ""
                    if (countryCode.isNullOrEmpty()) {
                        countryCode = ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    countryCode = ""
                }

                if (!countryCode.isNullOrEmpty()) {
                    Log.e("country_code", "$countryCode, sim")
                } else {
                    // 再从系统语言设置获取
                    countryCode = try {
                        // This reads the system-wide configuration rather than the app's; an empty
                        // locale list or a failure yields an empty string.
                        ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                            .let { if (it.size() > 0) it.get(0)?.country else null } ?: ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    if (!countryCode.isNullOrEmpty()) {
                        Log.e("country_code", "$countryCode, sysLocal")
                    } else {
                        // 最后使用默认Locale
                        countryCode = Locale.getDefault()?.country ?: ""
                        if (countryCode.isNullOrEmpty()) {
                            countryCode = ""
                        }
                        Log.e("country_code", "$countryCode, local")
                    }
                }
            }
            // The result is upper-cased, so a SIM value of "us" becomes "US"; when every source is
            // empty, an empty string is returned.
            return if (!countryCode.isNullOrEmpty()) countryCode.uppercase(Locale.getDefault()) else ""
        }

        /**
         * 获取URL对应的监听器列表
         * @param url 请求URL
         * @param realListenerMap 监听器映射表
         * @return DownloadListener数组或null
         */
        @JvmStatic
        fun getListenersForUrl(url: String, realListenerMap: Map<String, Any?>): Array<DownloadListener?>? {
            // A missing entry and an empty list both give null, so callers only test one case.
            val listeners = realListenerMap[url] as ArrayList<DownloadListener?>?
            return if (listeners != null && listeners.size > 0) {
                // toTypedArray copies the list, so later changes to the stored list do not affect
                // the caller's array.
                listeners.toTypedArray()
            } else {
                null
            }
        }

        /**
         * 从InputStream读取指定数量的字节
         * @param stream 输入流
         * @param expectedSize 期望字节数
         * @return 读取的字节数组
         * @throws IllegalStateException 如果字节数不足
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFully(stream: InputStream, expectedSize: Int): ByteArray {
            val result = ByteArray(expectedSize)
            var totalBytes = 0

            // read may return fewer bytes than asked for, so the loop keeps filling from the
            // current offset. Reaching end of stream first throws, and an expectedSize of 0
            // returns an empty array without reading.
            while (totalBytes < expectedSize) {
                val bytesRead = stream.read(result, totalBytes, expectedSize - totalBytes)
                if (bytesRead < 0) {
                    throw IllegalStateException("Not enough bytes to read: $expectedSize")
                }
                totalBytes += bytesRead
            }
            return result
        }

        @JvmStatic
        fun loadImage(context: Context, url: String?): k<*> {
            // 加密的图片需要先解密
            val encrypKeyPrefix = "encryption_"
            // Only URLs starting with encryption_ get a non-empty realUrl, which is the rest after
            // the prefix; anything else, including null or empty, goes to Glide unchanged.
            val realUrl = if (TextUtils.isEmpty(url) || url!!.indexOf(encrypKeyPrefix) != 0) {
                ""
            } else {
                url.substring(encrypKeyPrefix.length, url.length)
            }
            if (TextUtils.isEmpty(realUrl)) {
                return Glide.with(context).load(url)
            } else {
                // 非 asset 路径去掉 file:/// 前缀
                val imagePath = if (TextUtils.isEmpty(realUrl) || realUrl.indexOf("file:///android_asset/") < 0) {
                    realUrl.substring(realUrl.indexOf("file:///").let { if (it < 0) 0 else it + 8 })
                } else {
                    realUrl
                }
                // Prefixed URLs are loaded through GlideLoader instead of Glide.with directly.
                return GlideLoader.loadImage(context, imagePath)
            }
        }

        /**
         * 读取小端序的长整型
         * @param stream 输入流
         * @param byteCount 读取的字节数
         * @return 解析后的长整型值
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readLittleEndianLong(stream: InputStream, byteCount: Int): Long {
            val bytes = readFully(stream, byteCount)
            // Byte i is masked to 0..255 and shifted left by 8*i. For example, bytes 0x34, 0x12
            // with byteCount 2 give 0x1234, which is 4660; at most 8 bytes fit in a Long.
            return (0..byteCount-1).fold(0L) { acc, i ->
                acc + ((bytes[i].toInt() and 0xFF).toLong() shl (i * 8))
            }
        }

        /**
         * 从zip数据中读取指定数量的字节
         * @param input 输入流
         * @param compressedSize 压缩数据大小
         * @param uncompressedSize 未压缩数据大小
         * @return 解压后的字节数组
         * @throws IllegalStateException 如果zip数据无效
         */
        @JvmStatic
        @Throws(IOException::class)
        fun inflateBytes(input: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
            val inflater = Inflater()

            try {
                val outputArray = ByteArray(uncompressedSize)
                val inputArray = ByteArray(2048)
                var bytesRead: Int = 0
                var bytesInflated: Int = 0

                // Each pass reads at most 2048 bytes and never more than compressedSize in total.
                // The loop stops when the stream completes, a dictionary is needed, or all
                // compressed bytes are consumed.
                while (!inflater.finished() && !inflater.needsDictionary() && bytesRead < compressedSize) {
                    val bytes: Int = input.read(inputArray, 0, minOf(inputArray.size, compressedSize - bytesRead))
                    if (bytes < 0) {
                        throw IllegalStateException("Invalid zip data. Stream ended after \$totalBytesRead bytes. Expected $compressedSize bytes")
                    }

                    inflater.setInput(inputArray, 0, bytes)
                    // Inflated output is bounded by the space left in outputArray, so nothing is
                    // written past uncompressedSize bytes.
                    val remaining: Int = uncompressedSize - bytesInflated

                    try {
                        val inflated: Int = inflater.inflate(outputArray, bytesInflated, remaining)
                        bytesInflated += inflated
                        bytesRead += bytes
                    } catch (e: DataFormatException) {
                        // Corrupt data is rethrown as IllegalStateException, like the other
                        // failures in this method.
                        throw IllegalStateException(e.message)
                    }
                }

                val totalBytesRead: Int = bytesRead
                // Both checks must pass: exactly compressedSize bytes consumed, and the inflater
                // reporting the end of the zlib stream.
                if (totalBytesRead != compressedSize) {
                    throw IllegalStateException("Didn't read enough bytes during decompression. expected=$compressedSize actual=$totalBytesRead")
                }

                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }

                return outputArray
            } finally {
                // end frees the inflater's native memory whether inflation succeeded or threw.
                inflater.end()
            }
        }

        /**
         * 写入短整型(小端序)
         * @param output 输出流
         * @param value 要写入的值
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeShort(output: ByteArrayOutputStream, value: Int) {
            // This writes the low 16 bits, low byte first, so 0x1234 becomes the bytes 0x34, 0x12.
            writeLittleEndian(output, value.toLong(), 2)
        }

        /**
         * 写入小端序的数值
         * @param output 输出流
         * @param value 要写入的值
         * @param byteCount 写入的字节数
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeLittleEndian(output: ByteArrayOutputStream, value: Long, byteCount: Int) {
            val bytes = ByteArray(byteCount)
            for (i in 0 until byteCount) {
                // Byte i takes bits 8*i to 8*i+7 of the value, and bits above byteCount*8 are
                // dropped.
                bytes[i] = ((value shr (8 * i)) and 0xFF).toByte()
            }
            output.write(bytes)
        }
    }

    /**
     * 创建服务实例
     * @param container 服务容器
     * @return 服务实例
     */
    override fun createService(container: Container): Any {
        container.get(ServiceKey::class.java)
        // A new DefaultService is created on each call.
        return DefaultService()
    }
}
