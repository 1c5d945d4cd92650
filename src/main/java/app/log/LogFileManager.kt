/*
 * Holds the logger's shared state and file helpers: the config filled in by BackgroundTask, a
 * cached StatFs, two memory-mapped buffers and a single-thread executor. LogFileUtils names files
 * log_<index>_<millis>. It parses the index back out to find the newest file and to order files
 * for deletion, and it creates the next file only when the data partition has more than 10 MiB
 * free. The helpers read config, so config and its saveDir must be set before they are used. With
 * a null config, createLogFile returns null and deleteOldLogs finds no directory and returns.
 */
package app.log

import android.os.Environment
import android.os.StatFs
import android.text.TextUtils

import java.io.File
import java.nio.MappedByteBuffer
import java.util.Arrays
import java.util.Comparator
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object LogFileManager {
    var config : LogConfig? = null
    var statFs : StatFs? = null

    @JvmField
    var buffer : MappedByteBuffer? = null
    @JvmField
    var backupBuffer : MappedByteBuffer? = null

    /**
     * One worker thread runs tasks in submission order. At most 200000 tasks wait in the queue,
     * and DiscardPolicy silently drops any task submitted beyond that.
     */
    @JvmField
    val executor = ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(200000),
        ThreadPoolExecutor.DiscardPolicy())

    object LogFileUtils {

        // Returns true only when more than 10 * 1024 * 1024 = 10485760 bytes are free on the data
        // directory. StatFs is created once and refreshed with restat on every call. Any exception
        // or error leaves the count at 0, so a failure reads as not enough space.
        fun hasEnoughSpace(): Boolean {
            var availableBlocksLong = 0L
            try {
                val file = Environment.getDataDirectory()
                if (null == statFs) {
                    statFs = StatFs(file.path)
                }
                statFs!!.restat(file.path)
                availableBlocksLong = statFs!!.availableBytes
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
            return availableBlocksLong > 10 * 1024 * 1024
        }

        // Accepts only names with exactly three '_'-separated parts and returns the middle one as
        // an Int, so log_7_12345 gives 7. Null, empty or other shapes give 0, and a non-numeric
        // middle part throws NumberFormatException from toInt.
        fun parseLogIndex(logFileName: String?): Int {
            var index = 0
            if (!TextUtils.isEmpty(logFileName) && logFileName!!.contains("_")) {
                val mFileInfo = logFileName.split("_")
                if (mFileInfo.size == 3) {
                    index = mFileInfo[1].toInt()
                }
            }
            return index
        }

        // A null limit falls back to 5. Files are sorted by ascending index, and the lowest are
        // deleted until only the limit remains: 6 files with limit 4 delete the two lowest-index
        // files. The result of delete() is not checked.
        fun deleteOldLogs(maxNum: Int?) {
            val validNum = maxNum ?: 5
            val saveDir = config?.saveDir ?: ""
            val file = File(saveDir)
            if (!file.exists() || !file.isDirectory) {
                return
            }
            val validFiles: Array<File>? = file.listFiles()
            if (validFiles != null && validFiles.size > validNum) {
                if (validFiles.size > 1) {
                    val comparator: Comparator<File> =
                        Comparator<File> { f1, f2 -> parseLogIndex(f1.name).compareTo(parseLogIndex(f2.name)) }
                    if (validFiles.size > 1) {
                        Arrays.sort(validFiles, comparator)
                    }
                }
                /**
                 * 计算需要删除的文件
                 */
                val redundantNum = validFiles.size - validNum
                logI("Redundant log files will be deleted, number is $redundantNum")
                for (index in 0 until redundantNum) {
                    val deleteFile: File = validFiles[index]
                    logI("delete file: ${deleteFile.name}")
                    deleteFile.delete()
                }
                logI("Deletion completed, number of remaining log files: ${file.listFiles()?.size}")
            }
        }

        // Reads the long stored in the first 8 bytes of buffer. flip then clear puts the position
        // at 0 and the limit at capacity, both before the read and after it, so the next reader
        // starts at 0. A null buffer gives 0.
        fun readStoredLength(): Long {
            val storeBytesLength: Long

            buffer?.flip()
            buffer?.clear()
            storeBytesLength= buffer?.getLong() ?: 0L
            buffer?.flip()
            buffer?.clear()
            return storeBytesLength
        }


        //CRATE FILE
        fun createLogFile(oldIndex: Int): File? {
            var logFile: File? = null
            val saveDir = config?.saveDir
            if (null != saveDir && hasEnoughSpace()) {
                try {
                    val file = File(saveDir)
                    if (!file.exists()) {
                        file.mkdirs()
                    }
                    // The new index is oldIndex + 1 and the name has exactly three '_' parts, so
                    // parseLogIndex reads it back: oldIndex 2 gives log_3_<millis>. saveDir must
                    // end with '/' because the name is appended to it directly.
                    val newFile = File(saveDir + "log_" + (oldIndex + 1) + "_" + System.currentTimeMillis())
                    newFile.createNewFile()
                    logFile = newFile
                } catch (e: Exception) {
                    logI("File creation failed! oldIndex = $oldIndex")
                    e.printStackTrace()
                }
            }
            // currentFile is updated even on failure, so it becomes null when saveDir is missing,
            // space is short or creation throws.
            config?.currentFile = logFile
            return logFile
        }
    }
}
