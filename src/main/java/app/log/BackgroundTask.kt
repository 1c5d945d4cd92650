/*
 * Runs one of several unrelated jobs as a Runnable. The job is chosen by mode, and the untyped
 * target is cast to whatever type that job needs, so a mismatched target fails with
 * ClassCastException. Mode 0 prepares the file logger: it finds the current process, fills a new
 * LogConfig in LogFileManager with a per-process directory and file limit, picks or creates the
 * current log file, then trims old files. Other modes reset a star rating, mirror a popup's
 * showing state, resume a controller unless released, send a report event from a fragment, or run
 * a locked read-update-write of a stored entry whose outcome goes to the task's callbacks.
 */
package app.log

import E4.q_2

import android.content.Context
import android.text.TextUtils

import com.inmobi.media.J4_2

import common.UiChecks

import controller.ScreenController

import device.DeviceUtils

import rating.StarRatingHelper

import settings.AppSettings

import cipher.StringCipher

import text.TextBuilder

import app.tracking.EventTracker as EventReporter

import ui.ReportFragment

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

/**
 * mode selects the branch in run(); any value other than 0 to 5 falls through to the fragment
 * report branch.
 */
class BackgroundTask(val target: Any, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val context = target as Context
                var currentProcessName: String? = null
                if (context.applicationContext !== null) {
                    /**
                     * get current process name
                     */
                    try {
                        val pid = android.os.Process.myPid()
                        val name = "/proc/$pid/cmdline"
                        val cmdlineFile = File(name)
                        val bufferedReader = BufferedReader(FileReader(cmdlineFile))
                        // /proc/<pid>/cmdline holds NUL-separated arguments, and trimming with it
                        // <= ' ' strips the trailing NULs and whitespace from the first line. If
                        // readLine returns null, the exception is caught and the name stays null.
                        currentProcessName = bufferedReader.readLine().trim { it <= ' ' }
                        bufferedReader.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        currentProcessName = null
                    }
                    var packageName = context.packageName
                    LogUtil.log(
                        "current process$currentProcessName,package = $packageName"
                    )
                    // A fresh LogConfig replaces any earlier one, and every setting below writes
                    // into this instance, which the LogFileManager helpers later read through
                    // config.
                    LogFileManager.config = LogConfig()

                    /**
                     * 日志功能运行的进程
                     */
                    val isRunningInMainProcess = currentProcessName == packageName
                    if (!isRunningInMainProcess) {
                        // A secondary process gets its own subdirectory named by what remains of
                        // its name once the package is removed: process "com.a:push" with package
                        // "com.a" gives ":push/". A null name, as after a failed cmdline read,
                        // gives "err/". The main process leaves processDir unset and logs straight
                        // into the log root.
                        val processMark = if (currentProcessName != null) currentProcessName.replace(
                            packageName,
                            ""
                        ) else "err"
                        LogFileManager.config?.processDir = "$processMark/"
                    }
                    // The main process may keep up to 4 log files and any other process 2.
                    // deleteOldLogs applies this limit at the end.
                    var maxFileCount = 4
                    if (!isRunningInMainProcess) {
                        maxFileCount = 2
                    }

                    /**
                     * get application context
                     */
                    LogFileManager.config?.context = context.applicationContext
                    // Logs go to device-protected storage, which Android makes available before
                    // the user first unlocks the device.
                    var deviceProtectedContext =
                        LogFileManager.config?.context ?: return
                    if (!deviceProtectedContext.isDeviceProtectedStorage) {
                        deviceProtectedContext =
                            deviceProtectedContext.createDeviceProtectedStorageContext()
                    }
                    val publicLogPath = deviceProtectedContext.filesDir?.absolutePath
                    /**
                     * 打印以及设置日志路径
                     */
                    if (!TextUtils.isEmpty(publicLogPath)) {
                        LogFileManager.config?.maxFileCount = maxFileCount
                        LogUtil.log(
                            "process:" + LogFileManager.config?.processDir + ",The available space for the log is " + LogFileManager.config?.maxFileCount
                        )
                        // rootDir ends with '/', and processDir is either empty or ends with '/',
                        // so saveDir is a directory path ending in '/' that createLogFile can
                        // append a file name to. For example, processDir ":push/" gives
                        // <filesDir>/log/:push/.
                        LogFileManager.config?.rootDir = "${publicLogPath}/log/"

                        LogFileManager.config?.saveDir =
                            "${LogFileManager.config?.rootDir}${LogFileManager.config?.processDir ?: ""}"
                        var finalFile: File? = null
                        val saveDir = LogFileManager.config?.saveDir

                        /**
                         * find valid log file, max index of valid log file is final file
                         */
                        if (!TextUtils.isEmpty(saveDir)) {
                            val file = File(saveDir!!)
                            if (!file.exists()) {
                                file.mkdirs()
                            }
                            // The current file is the one with the highest index parsed from names
                            // like log_<index>_<millis>, and names containing a dot are never
                            // chosen over it. The search starts from the first listed entry:
                            // log_2_…, log_5_… and log_3_… yield log_5_….
                            val validFiles = file.listFiles()
                            if (!validFiles.isNullOrEmpty()) {
                                finalFile = validFiles[0]
                                for (validFile in validFiles) {
                                    logI("${validFile.name} was last modified:${validFile.lastModified()}")
                                    if (!validFile.name.contains(".")) {
                                        val index =
                                            LogFileManager.LogFileUtils.parseLogIndex(validFile.name)
                                        val mMaxLogIndex =  LogFileManager.LogFileUtils.parseLogIndex(finalFile!!.name)
                                        if (mMaxLogIndex < index) {
                                            finalFile = validFile
                                        }
                                    }
                                }
                                logI("ValidFile finally determined to be ${finalFile!!.name}")
                            } else {
                                /**
                                 * create the first log file!
                                 */
                                finalFile = LogFileManager.LogFileUtils.createLogFile(0)
                                logI("Create initial files: ${finalFile?.absolutePath}")
                            }
                        }
                        // In the create branch this stores the same value createLogFile already
                        // set. finalFile stays null when saveDir is empty.
                        LogFileManager.config?.currentFile = finalFile
                        /**
                         * 检验过期
                         */
                        LogFileManager.LogFileUtils.deleteOldLogs(LogFileManager.config?.maxFileCount)
                    }
                }
            }

            1 -> {
                val ratingHelper = target as StarRatingHelper
                var listenerList = ratingHelper.starViews
                if(listenerList!=null){
                    // When selectedIndex is negative, the helper is deactivated, each non-null
                    // star view is unchecked and updateStars covers the whole range, 0 to size -
                    // 1.
                    if (ratingHelper.selectedIndex < 0) {
                        ratingHelper.isActive = false
                        for (listener in listenerList) {
                            listener?.setCheck(false)
                        }
                        ratingHelper.updateStars(0, listenerList.size - 1, true)
                    }
                }
            }

            2 -> {
            val delegate = target as k7.m_2
            // The popup state is read once, and the same value goes both to t and to field m.
            val isShowing = delegate.h.isPopupShowing
            delegate.t(isShowing)
                delegate.m = isShowing
            }

            3 -> {
            J4_2.a(target as J4_2)
            }

            4 -> {
                val task = target as p8.c_2
                // The stored entry is read while holding the monitor p8.c_2.m and the object
                // returned by q_2.a. The finally block calls b() on that object even if the read
                // throws, and a null object is skipped.
                val persistedInstallationEntry = synchronized(p8.c_2.m) {
                    val firebaseApp = task.a_5
                    firebaseApp.a()
                    val lock = q_2.a(firebaseApp.a)

                    try {
                        task.c.c()
                    } finally {
                        lock?.b()
                    }
                }

                // An entry in state REGISTER_ERROR or UNREGISTERED goes through task.e. Any other
                // state goes through task.b only if task.d.a accepts it; otherwise the run ends
                // without writing anything. A p8.e_2 thrown by either path is passed to task.f and
                // ends the run.
                val persistedInstallationEntryAfterFIDCreation = try {
                    if(persistedInstallationEntry.f() == r8.c_2.a_2.REGISTER_ERROR || persistedInstallationEntry.f() == r8.c_2.a_2.UNREGISTERED){
                        task.e(persistedInstallationEntry)
                    }else{
                        if(task.d.a(persistedInstallationEntry)) task.b(persistedInstallationEntry) else return
                    }
                } catch (e: p8.e_2) {
                    task.f(e)
                    return
                }


                // The resulting entry is written back under the same two locks used for the read.
                synchronized(p8.c_2.m) {
                    val firebaseApp = task.a_5
                    firebaseApp.a()
                    val lock = q_2.a(firebaseApp.a)
                    try {
                        task.c.b(persistedInstallationEntryAfterFIDCreation)
                    } finally {
                        lock?.b()
                    }
                }

                synchronized(task) {
                    // Listeners are called only when k_2 is not empty and field b differs between
                    // the stored entry and the resulting one. Holding task's monitor excludes
                    // other code that synchronizes on task while k_2 is iterated.
                    if(task.k_2.size != 0 && !TextUtils.equals(persistedInstallationEntry.b, persistedInstallationEntryAfterFIDCreation.b)){
                        val listenerIterator: Iterator<q8.a_2> = task.k_2.iterator()
                        while (listenerIterator.hasNext()) {
                            val listener: q8.a_2 = listenerIterator.next()
                            listener.a()
                        }

                    }
                }
                // For a REGISTERED result, field b is stored into task.j under task's monitor.
                if(persistedInstallationEntryAfterFIDCreation.f() == r8.c_2.a_2.REGISTERED){
                    val token = persistedInstallationEntryAfterFIDCreation.b

                    synchronized(task){
                        task.j = token
                    }
                }

                // Final outcome: REGISTER_ERROR reports a new p8.e_2 through task.f, and a field c
                // of NOT_GENERATED or ATTEMPT_MIGRATION reports an IOException through task.f.
                // Anything else goes to task.g with the resulting entry.
                if (persistedInstallationEntryAfterFIDCreation.f()== r8.c_2.a_2.REGISTER_ERROR){ task.f(p8.e_2())
                        }else{

                    val responseCode = persistedInstallationEntryAfterFIDCreation.c
                    if(responseCode == r8.c_2.a_2.NOT_GENERATED|| responseCode == r8.c_2.a_2.ATTEMPT_MIGRATION)
                        task.f(IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."))
                    else  task.g(persistedInstallationEntryAfterFIDCreation)
                }
            }

            5 ->  {
                val controller = target as ScreenController
                // resume is skipped once the controller reports itself released, so a task that
                // runs after release does nothing.
                if (!controller.isReleased()) {
                    controller.resume()
                }
            }

            else -> {
                val fragment = target as ReportFragment
                // A report is sent only when UiChecks.isUnavailable returns false and the fragment
                // has both a context and a typeCode.
                if (!UiChecks.isUnavailable(fragment, true) && fragment.context != null && fragment.typeCode != null) {
                    val typeCode = fragment.typeCode
                    // On a supported device, the event value is picked by typeCode group: 37; 39
                    // or 40; 41; and every other code. Each group has its own decoded string.
                    if (DeviceUtils.isSupported(fragment.context!!)) {
                        EventReporter.report(
                            fragment.context!!,
                            StringCipher.decode("", ""),
                            if (typeCode == 37) {
                                StringCipher.decode("", "")
                            } else if (typeCode == 39 || typeCode == 40) {
                                StringCipher.decode("", "")
                            } else if (typeCode == 41 || typeCode == 41) {
                                StringCipher.decode("", "")
                            } else {
                                StringCipher.decode("", "")
                            }
                        )
                    } else {
                        val context = fragment.context
                        val title = StringCipher.decode("", "")
                        // setValue carries typeCode into the message: 33 gives 4, 43 or 44 gives
                        // 5, and any other code gives 0. For example, typeCode 44 yields 5.
                        var setValue = 4
                        if (typeCode != 33) {
                            if (typeCode == 43 || typeCode == 44) {
                                setValue = 5
                            } else {
                                setValue = 0
                            }
                        }
                        val builder = StringBuilder()
                        val prefix = StringCipher.decode("", "")
                        // If the current setting equals one decoded value, it is replaced by
                        // another decoded value; otherwise the setting goes into the message
                        // unchanged.
                        val settingValue = if (AppSettings.Provider.get().currentValue() == StringCipher.decode("", ""))
                            StringCipher.decode("", "") else AppSettings.Provider.get().currentValue()
                        // The message is built in this order: prefix, decoded text, the setting
                        // value, more decoded text, then setValue. That builder is passed to
                        // TextBuilder.build.
                        val message = TextBuilder.build(
                            "", "",
                            builder.append(prefix).append(StringCipher.decode("", "")).append(settingValue)
                                .append(StringCipher.decode("", "")).append(setValue)
                        )
                        EventReporter.report(context!!, title, message)
                    }
                }
            }
        }
    }


}
