/*
 * Coordinates coupon data for the app. parseCouponList turns a JSON list into CouponInfo entries
 * and calls downloadCoupon for each. downloadCoupon either starts CouponLoadTask on a new thread
 * for an already complete folder, or downloads the zip from Firebase Storage into
 * <filesDir>/coupon/<name>_<version> with success, failure and progress listeners attached.
 * currentCoupon matches the current time against pendingCoupons, looks up the loaded config and
 * caches the choice on first read, so both lists should be filled before that read.
 */
package app.coupon

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.context.AppContextHolder
import app.core.FlagCache
import app.core.PrefsUtil
import app.log2.SettingsPrefs
import app.logging.CrashLogger
import app.storage.TaskCancelTimerTask
import app.storage.ZipExtractor
import app.strings.NetUtils
import app.workout.repo.WorkoutRepository2
import com.google.firebase.storage.FirebaseStorage
import face.yoga.exercise.massage.skincare.App
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Date
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import org.json.JSONArray

object CouponManager {
    init {
        NetUtils.decodeString("", "")
    }

    val TAG = NetUtils.decodeString("", "")

    init {
        NetUtils.decodeString("", "")
    }

    private val PUBLIC_DIR = NetUtils.decodeString("", "")

    init {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    val CONFIG_FILE_NAME = NetUtils.decodeString("", "")

    var handler: Handler? = null

    /**
     * The handler runs on the main looper with MessageCallback, so messages such as the what = 3
     * failure posts from CouponFailureListener are handled on the main thread.
     */
    init {
        val looper = Looper.getMainLooper()
        val callback = MessageCallback()
        handler = object : Handler(looper, callback) {

        }
    }

    /**
     * Filled only by parseCouponList and not cleared here, so parsing a second list keeps the
     * earlier entries and downloads them again.
     */
    val pendingCoupons = ArrayList<CouponInfo>()

    /**
     * Written from CouponLoadTask worker threads; the copy-on-write list lets findActiveCoupon
     * iterate without ConcurrentModificationException.
     */
    val loadedCoupons = CopyOnWriteArrayList<RemoteConfig>()

    /**
     * Must be set before downloadCoupon or CouponLoadTask runs, since both dereference it with !!.
     */
    var app: App? = null

    // Active coupon, looked up once and then cached
    var currentCoupon: RemoteConfig? = null
        get() = if (loaded) field else findActiveCoupon().also {
            // findActiveCoupon sets loaded to true even when it finds nothing, so a null result is
            // cached too and later reads return it without checking the time again.
            field = it
        }

    // Finds the coupon whose date range contains the current time
    fun findActiveCoupon(): RemoteConfig? {
        loaded = true
        var activeCouponName: CouponInfo? = null
        for (c: CouponInfo in pendingCoupons) {
            // Start and end are parsed with the Date(String) constructor; an unparsable string
            // throws IllegalArgumentException out of this method and out of the getter.
            val cal1 = Date(c.start).time
            val cal2 = Date(c.end).time
            val now = System.currentTimeMillis()
            // Both ends are inclusive and the first matching entry in list order wins; for
            // example, start 1000, end 2000 and now 1500 selects that entry.
            if (now in cal1..cal2) {
                activeCouponName = c
                break
            }
        }
        if (activeCouponName == null) {
            return null
        }
        SettingsPrefs.getDefaultPrefs(AppContextHolder.getContext()).edit()
            .putBoolean(SettingsPrefs.couponActiveKey, true).apply()
        // With the flag set, the active entry's name is replaced by a stored preference value, and
        // getString falls back to defaultValue when the key is missing; otherwise the current name
        // is written to preferences instead.
        if (FlagCache.isEnabled(AppContextHolder.getContext())) {
            val context = AppContextHolder.getContext()
            val key = NetUtils.decodeString("", "")
            val defaultValue = NetUtils.decodeString("", "")
            val sharedPreferences = synchronized(PrefsUtil::class.java) {
                context.getSharedPreferences(NetUtils.decodeString("", ""), 0)
            }
            activeCouponName.name = sharedPreferences.getString(key, defaultValue)!!
        } else {
            PrefsUtil.putPref(
                AppContextHolder.getContext(),
                NetUtils.decodeString("", ""),
                activeCouponName.name
            )
        }
        try {
            // Compares the entry name with each loaded config title; if CouponLoadTask has not yet
            // finished for that coupon, no match is found and the fallback below is returned.
            for (coupon: RemoteConfig in loadedCoupons) {
                if (coupon.title == activeCouponName.name) {
                    return coupon
                }
            }
        } catch (e: Exception) {
            CrashLogger.getInstance().recordException(e)
        }
        // When no loaded config matches, a default RemoteConfig with enabled = true is returned,
        // so a date match alone still yields an enabled coupon.
        val ico = RemoteConfig()
        ico.title = NetUtils.decodeString("", "")
        ico.enabled = true
        ico.buttonLink = NetUtils.decodeString("", "")
        ico.badge = NetUtils.decodeString("", "")
        ico.footerText = NetUtils.decodeString("", "")
        return ico
    }

    var loaded = false

    /**
     * Sent as msg.obj in failure messages so the handler receives both the target file and the
     * coupon name.
     */
    class CouponFile(val file: File, val name: String)

    // Extracts the downloaded zip next to itself
    fun unzipCoupon(
        version: Int,
        application: Application?,
        file: File?,
        couponName: String
    ) {
        if (file == null) {
            NetUtils.decodeString("", "")
            return
        }
        file.absolutePath
        /**
         * Extracts into the zip's parent folder, which for files from getCouponFile is the
         * <name>_<version> folder; UnzipCallback receives the same version, name and file.
         */
        val zt = ZipExtractor(
            file.absolutePath,
            file.parentFile.absolutePath,
            UnzipCallback(version, application, file, couponName)
        )
        zt.extract()
    }

    // Loads the coupon from disk if complete, otherwise downloads it from Firebase Storage
    fun downloadCoupon(version: Int?, couponName: String?) {
        if (couponName == null) {
            return
        }
        // version is dereferenced with !! here, outside the try, so a null version with a non-null
        // name throws to the caller.
        if (isCouponComplete(app!!, version!!, couponName)) {
            val intvar = version
            // thread() starts the loader at once on a new thread and returns; its config lands in
            // loadedCoupons later.
            thread(block = CouponLoadTask(intvar, couponName))
            NetUtils.decodeString("", "")
            return
        }
        try {
            WorkoutRepository2.getInstance()
            val token: String? = null
            if (!TextUtils.isEmpty(token)) {
                WorkoutRepository2.getInstance()
                FirebaseStorage.b()
                throw NullPointerException()
            }
            val firebaseStorage =
                FirebaseStorage.getInstance()
            val storageRef = firebaseStorage.reference
            NetUtils.decodeString("", "")
            val pathReference =
                storageRef.child("public_data/" + PUBLIC_DIR + "/" + couponName + "_" + version + ".zip")

            NetUtils.decodeString("", "")

            pathReference.a.path
            // The holder is shared with the timeout task and the listeners, so they all refer to
            // the same target file.
            val result = Ref.ObjectRef<File?>()
            result.element = null
            try {
                val applicationContext = this.app!!.applicationContext
                result.element = getCouponFile(applicationContext, version, couponName)
            } catch (e: Exception) {
                e.message
            }

            // Without a target file, nothing is downloaded and no listeners are attached.
            if (result.element == null) {
                NetUtils.decodeString("", "")
                return
            }

            val download = pathReference.g()
            val fallbackHandler = FileArgTask(result, couponName, version)
            // A non-daemon timer thread named fb_timeout runs TaskCancelTimerTask once after 30000
            // ms (30 s), given download and a FileArgTask fallback.
            Timer("fb_timeout", false).schedule(
                TaskCancelTimerTask(download, fallbackHandler),
                30000L
            )
            NetUtils.decodeString("", "")

            val task = pathReference.d(result.element as File)
            NetUtils.decodeString("", "")
            // The failure listener receives version as its couponId, so failure messages carry the
            // version in arg1.
            val success =
                DownloadSuccessListener(result, couponName, version)
            task.addOnSuccessListener(success)
            task.addOnFailureListener(
                CouponFailureListener(result, couponName, version)
            )

            val onProgressCallback =
                DownloadIgnoreCallback()
            task.addOnProgressListener(
                ProgressAdapter(
                    onProgressCallback
                )
            )
        } catch (e: Exception) {
            // Any exception in this block is printed and recorded, and the coupon is not
            // downloaded in this call.
            e.printStackTrace()
            CrashLogger.getInstance().recordException(e)
        }
    }

    /**
     * Returns <filesDir>/coupon as a string; the folder itself is not created here.
     */
    fun getCouponRoot(context: Context): String {
        return context.filesDir.toString() + File.separator + "coupon"
    }

    /**
     * Creates the coupon root and the <name>_<version> folder when absent, then returns a file
     * inside it, creating that file empty if needed. createNewFile can throw IOException to the
     * caller. A null couponName yields a folder named null_<version> through string concatenation.
     */
    fun getCouponFile(context: Context, version: Int, couponName: String?): File {
        var root = getCouponRoot(context)
        var couponRoot = File(root)
        if (!couponRoot.exists()) {
            couponRoot.mkdirs()
            if (!couponRoot.isDirectory) {
                couponRoot.mkdirs()
            }
        }
        // File drops the trailing separator, so this second check is on the same directory as the
        // first.
        root = couponRoot.toString() + File.separator
        couponRoot = File(root)
        if (!couponRoot.exists()) {
            couponRoot.mkdirs()
            if (!couponRoot.isDirectory) {
                couponRoot.mkdirs()
            }
        }

        couponRoot = File(
            couponRoot.toString() + File.separator + couponName + "_" + version
        )
        if (!couponRoot.exists()) {
            couponRoot.mkdirs()
            if (!couponRoot.isDirectory) {
                couponRoot.mkdirs()
            }
        }
        val fileName = couponRoot.toString() + File.separator + ""

        val file = File(fileName)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    // A coupon is complete when its folder contains every expected file
    fun isCouponComplete(application: Application?, version: Int, couponName: String?): Boolean {
        val folderName = couponName + "_" + version
        val root = getCouponRoot(application!!)
        val file =
            File(root, folderName.toString())
        file.absolutePath
        val confFiles = HashMap<String, String>()
        confFiles[NetUtils.decodeString(
            "",
            ""
        )] =
            NetUtils.decodeString("", "")
        confFiles[NetUtils.decodeString(
            "",
            ""
        )] =
            NetUtils.decodeString("", "")
        confFiles[NetUtils.decodeString(
            "",
            ""
        )] =
            NetUtils.decodeString("", "")
        confFiles[NetUtils.decodeString(
            "",
            ""
        )] =
            NetUtils.decodeString("", "")
        confFiles[NetUtils.decodeString(
            "",
            ""
        )] =
            NetUtils.decodeString("", "")
        confFiles[NetUtils.decodeString(
            "",
            ""
        )] =
            NetUtils.decodeString("", "")
        var complete = false
        // If the path exists but is not a directory, list() returns null, the call below throws
        // and the catch leaves complete false.
        if (!file.exists()) {
            return false
        }
        try {
            val paths = file.list().iterator()
            while (paths.hasNext()) {
                val fileEntrySet = confFiles.remove(paths.next())
                confFiles.size
            }
            if (confFiles.isEmpty()) {
                complete = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.toString()
        }
        return complete
    }

    @Throws(IOException::class)
    fun readFile(file: File): String? {
        // Lines are joined without separators, so line breaks are dropped; a missing file yields
        // an empty string, and read errors throw IOException.
        val sb = StringBuffer()
        if (file.exists()) {
            val `is` = FileInputStream(file)
            var line: String? = null
            val encoding = NetUtils.decodeString("", "")
            val reader = BufferedReader(InputStreamReader(`is`, encoding))
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            reader.close()
            // The whole file content is logged at verbose level.
            Log.v(NetUtils.decodeString("", ""), " $sb")
            return sb.toString()
        }
        return ""
    }


    // Parses the coupon list and downloads every listed coupon
    fun parseCouponList(couponResponse: String?) {
        try {
            // Malformed JSON throws here and is caught below, so nothing is added and nothing is
            // downloaded.
            val array = JSONArray(couponResponse)
            val len = array.length()
            for (i in 0 until len) {
                // optJSONObject returns null for a non-object element; the next line then throws,
                // the entries added so far stay in pendingCoupons and no downloads start.
                val coupon = array.optJSONObject(i)
                val couponName = coupon.optString(NetUtils.decodeString("", ""))
                // Missing fields fall back to the opt* defaults: 0 for the version and an empty
                // string for the text fields.
                val version = coupon.optInt(NetUtils.decodeString("", ""))
                val start = coupon.optString(NetUtils.decodeString("", ""))
                val end = coupon.optString(NetUtils.decodeString("", ""))

                NetUtils.decodeString("", "")
                NetUtils.decodeString("", "")
                NetUtils.decodeString("", "")

                val ih = CouponInfo()
                ih.name = couponName
                ih.start = start
                ih.end = end
                ih.version = version
                pendingCoupons.add(ih)
            }
            // Downloads every entry in pendingCoupons, including entries left from earlier calls.
            for (c: CouponInfo in pendingCoupons) {
                downloadCoupon(c.version, c.name)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
