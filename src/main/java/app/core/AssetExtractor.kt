/*
 * Copies an asset into a file, passing it through a decoding stream on the way, and then records a
 * per-asset flag in shared preferences. It also builds file paths under a decode_data folder in
 * app storage, creating the folder and an empty file when missing. copyAsset calls markEncrypted
 * only after the whole stream has been written and flushed.
 */
package app.core

import android.content.Context
import app.strings.NetUtils
import app.support.DecodingInputStream
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object AssetExtractor {
    /** 解码 assets 中的资源并写入 dstFile，成功后记录标记 */
    fun copyAsset(context: Context, dstFile: File?, assetName: String?) {
        var assetsInputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var bufferedInputStream: BufferedInputStream? = null
        var bufferedOutputStream: BufferedOutputStream? = null
        try {
            assetsInputStream = context.assets.open(assetName!!)
            // Bytes are read through DecodingInputStream, so the file receives what that stream
            // yields rather than the raw asset bytes.
            bufferedInputStream = BufferedInputStream(DecodingInputStream(assetsInputStream))
            outputStream = FileOutputStream(dstFile)
            bufferedOutputStream = BufferedOutputStream(outputStream)
            val buffer = ByteArray(5120)
            var byteCount: Int
            // Copies in 5120-byte chunks until read returns -1, writing only the byteCount bytes
            // actually filled on each pass.
            while (bufferedInputStream.read(buffer).also { byteCount = it } != -1) {
                bufferedOutputStream.write(buffer, 0, byteCount)
            }
            bufferedOutputStream.flush()
            // The flag is set only when every step above succeeded, because any exception jumps
            // past this call.
            markEncrypted(context, assetName)
        } catch (e: Exception) {
            // Failures are printed and swallowed, so callers get no signal and must check the
            // preference flag or the file themselves.
            e.printStackTrace()
        } finally {
            try {
                bufferedInputStream?.close()
                bufferedOutputStream?.close()
                outputStream?.close()
                assetsInputStream?.close()
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    fun getDecodeFile(context: Context, name: String, ext: String): File {
        // The path is filesDir/decode_data, created with parents if absent.
        val file = File(context.filesDir.toString() + File.separator + "decode_data")
        if (!file.exists()) {
            file.mkdirs()
        }
        val file2 = File(file.absolutePath)
        if (!file2.exists()) {
            file2.mkdirs()
        }
        val file3 = File(file2.absolutePath)
        if (!file3.exists()) {
            var i = 0
            // Retries mkdirs up to five times before moving on.
            while (i < 5 && !file3.mkdirs()) {
                i++
            }
            file3.exists()
        }
        // Example: name "a" and ext "bin" give filesDir/decode_data/a.bin.
        val file4 = File("$file3/$name.$ext")
        if (!file4.exists() && file4.parentFile != null) {
            if (file4.parentFile.exists()) {
                val file = file4.parentFile
                val parentReady = if (!file.exists()) {
                    var i2 = 0
                    while (i2 < 5 && !file.mkdirs()) {
                        i2++
                    }
                    file.exists()
                } else {
                    true
                }
                if (!parentReady) {
                    return file4
                }
            }
            // Creates an empty file when none exists; the File is returned whether or not creation
            // succeeded.
            if (file4.createNewFile()) {
                file4.exists()
            }
        }
        return file4
    }

    /**
     * Stores true under "encrypt_data_" plus the asset name, in a private (mode 0) preferences
     * file whose name comes from NetUtils.decodeString.
     */
    public fun markEncrypted(context: Context, assetName: String?) {
        val prefs = context.getSharedPreferences(
            NetUtils.decodeString("", ""),
            0
        )
        prefs.edit().putBoolean("encrypt_data_" + assetName, true).apply()
    }
}
