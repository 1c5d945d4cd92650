/*
 * Wraps Firebase sign-in state, connectivity checks, per-user cache folders and saved login
 * preferences as top-level functions, and the AppUtils2 object exposes them again as static
 * methods. Most user helpers go through getFirebaseAuth, which reports a failing
 * FirebaseAuth.getInstance() and returns null, so an unreachable auth instance reads the same as
 * being signed out. The id from getUserId names the cache folder user_data/<id>, the zip path and
 * the sync status key, so all of them change when the signed-in user changes. Preference reads
 * open the "login_sp" file through a wrapped context.
 */
package app.core

import app.context.AppContextProvider
import app.context.AppContextHolder
import android.content.Context
import android.net.ConnectivityManager
import androidx.core.lg.sync.SyncStatus
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import java.io.File
import app.callback.handler.CallbackHandler
import app.strings.NetUtils
import auth.AuthProviderType
import auth.AuthException

/**
 * The JvmName keeps this extension from clashing with the top-level isNetworkConnected(Context),
 * because both compile to a static method that takes a single Context.
 */
@JvmName("isContextNetworkConnected")
fun Context.isNetworkConnected(): Boolean = isNetworkConnected(this)

/**
 * Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 3dp at density
 * 2.625 gives 7.875 + 0.5 = 8.375, which becomes 8.
 */
fun Context.dpToPx(dp: Float): Int =
    (dp * resources.displayMetrics.density + 0.5f).toInt()



/**
 * Returns null instead of throwing when getInstance fails, after printing the wrapped
 * AuthException and passing it to the callback handler.
 */
fun getFirebaseAuth(): FirebaseAuth? {
    return try {
        FirebaseAuth.getInstance()
    } catch (e: Exception) {
        val err = AuthException("FirebaseAuth.getInstance() error (${e.message})", e)
        err.printStackTrace()
        // Reporting has its own try so that a failure inside the handler is only printed and the
        // function still returns null.
        try {
            val handler = CallbackHandler.getInstance()
            AppContextHolder.getContext()
            handler.reportError(err)
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        null
    }
}

fun isLoggedIn(): Boolean {
    // False both when nobody is signed in and when no auth instance could be obtained.
    return getFirebaseAuth()?.currentUser != null
}

fun getUserId(): String {
    // "0" stands in for a signed-out user, so the per-user paths below resolve to user_data/0 in
    // that state.
    return getFirebaseAuth()?.currentUser?.uid ?: "0"
}

/**
 * Returns "" when signed out; otherwise the user's own name, else the first non-empty provider
 * name, else the user's null or empty name.
 */
fun getUserDisplayName(): String? {
    return if (isLoggedIn()) {
        val auth = getFirebaseAuth()
        val user = auth?.currentUser
        val name = user?.displayName
        // The fallback runs only for a null or empty name, and the order of providerData decides
        // which provider's name wins.
        if (name.isNullOrEmpty() && auth != null) {
            // Fall back to the first provider that has a display name
            auth.currentUser?.providerData?.firstNotNullOfOrNull {
                if (!it?.displayName.isNullOrEmpty()) it?.displayName else null
            } ?: name
        } else {
            name
        }
    } else {
        ""
    }
}

fun isNetworkConnected(context: Context): Boolean {
    val cm = context.getSystemService(
        NetUtils.decodeString("", "")
    ) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnected
}

/**
 * A given transform is used even for null elements; without one, null prints "null", and
 * CharSequence and Char are appended as they are rather than through toString.
 */
fun StringBuilder.appendElement(element: Any?, transform: ((Any?) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element == null -> append("null")
        element is CharSequence -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

/**
 * Unlike isNetworkConnected, this checks isAvailable rather than isConnected, uses the application
 * context, and returns false instead of throwing when the service is not a ConnectivityManager.
 */
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    val activeNetworkInfo = connectivityManager?.activeNetworkInfo
    return activeNetworkInfo?.isAvailable == true
}

/**
 * Resolves to cache/user_data/<userId>/remote_data_files and creates it if it is missing.
 */
fun getRemoteDataDir(context: Context): File {
    return context.getUserDataDir("remote_data_files")
}

/**
 * Creates an empty file when none exists; createNewFile does not create parent folders, so any
 * folders named in path must already exist.
 */
fun getRemoteDataFile(context: Context, path: String): File {
    return File(getRemoteDataDir(context).absoluteFile, path).apply {
        if (!this.exists()) {
            this.createNewFile()
        }
    }
}

/**
 * Builds a relative path string and touches no files, e.g. user_data/0/user_data.zip when signed
 * out.
 */
fun getUserDataZipPath(): String {
    val userId = getUserId()
    return "user_data/$userId/user_data.zip"
}

/**
 * mkdirs builds the whole user root, but the child is made with mkdir, so dir must be one path
 * segment.
 */
fun Context.getUserDataDir(dir: String): File {
    val rootDir = File(getCacheDir().getAbsolutePath() + "/user_data/" + getUserId())
    if (!rootDir.exists()){
        rootDir.mkdirs()
    }
    return File(rootDir, dir).apply {
        if (!exists()) {
            mkdir()
        }
    }
}

/**
 * Uses the same user root as getUserDataDir but creates an empty file directly under it.
 */
fun Context.getUserDataFile(path: String): File {
    val rootDir = File(getCacheDir().getAbsolutePath() + "/user_data/" + getUserId())
    if (!rootDir.exists()){
        rootDir.mkdirs()
    }
    return File(rootDir, path).apply {
        if (!exists()) {
            createNewFile()
        }
    }
}

fun getMergedDataFile(context: Context, path: String): File {
    return File(context.getUserDataDir("merged_data_files").absoluteFile, path).apply {
        if (!exists()) {
            createNewFile()
        }
    }
}

/**
 * A missing preference gives GOOGLE, and a stored name that is not an enum constant makes valueOf
 * throw, which is caught and also gives GOOGLE.
 */
fun getLoginPlatform(): AuthProviderType {
    return try {
        val context = AppContextHolder.getContext()
        val sp = AppContextProvider.wrap(context, "login_sp").getSharedPreferences("login_sp", Context.MODE_PRIVATE)
        val typeName = sp.getString("login_platform_type", AuthProviderType.GOOGLE.name)
        AuthProviderType.valueOf(typeName ?: AuthProviderType.GOOGLE.name)
    } catch (e: Exception) {
        e.printStackTrace()
        AuthProviderType.GOOGLE
    }
}



/**
 * Reads the photo URL only while signed in; the key carries no user id, so it holds whatever value
 * was stored last.
 */
fun getUserPhotoUrl(): String {
    return if (isLoggedIn()) {
        val context = AppContextHolder.getContext()
        val sp = AppContextProvider.wrap(context, "login_sp")
            .getSharedPreferences("login_sp", Context.MODE_PRIVATE)
        sp.getString("login_user_photo_url", "") ?: ""
    } else {
        ""
    }
}

/**
 * Status is stored as JSON under a key per user id; any read or parse exception yields a new
 * default SyncStatus.
 */
fun getSyncStatus(): SyncStatus {
    return try {
        val context = AppContextHolder.getContext()
        val sp = AppContextProvider.wrap(context, "login_sp")
            .getSharedPreferences("login_sp", Context.MODE_PRIVATE)
        val statusJson = sp.getString("sync_status_${getUserId()}", "")
        Gson().fromJson(statusJson, SyncStatus::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        SyncStatus()
    }
}

/** The functions above under the name the callers use, with the receiver as the first argument. */
object AppUtils2 {

    /**
     * The getter is renamed because its default JVM name, isLoggedIn(), would clash with the
     * isLoggedIn() function below.
     */
    val isLoggedIn: Boolean
        @JvmName("isLoggedInValue") get() = app.core.isLoggedIn()

    /**
     * A null context fails with NullPointerException at the !!.
     */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = context!!.dpToPx(dp)

    @JvmStatic
    fun getFirebaseAuth(): FirebaseAuth? = app.core.getFirebaseAuth()

    @JvmStatic
    fun isLoggedIn(): Boolean = app.core.isLoggedIn()

    @JvmStatic
    fun getUserId(): String = app.core.getUserId()

    /**
     * Same result as getUserId under a second name.
     */
    @JvmStatic
    fun userId(): String = app.core.getUserId()

    @JvmStatic
    fun getUserDisplayName(): String? = app.core.getUserDisplayName()

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = app.core.isNetworkConnected(context)

    @JvmStatic
    fun getRemoteDataDir(context: Context): File = app.core.getRemoteDataDir(context)

    @JvmStatic
    fun getUserDataZipPath(): String = app.core.getUserDataZipPath()

    /**
     * Same result as getUserDataZipPath under a second name.
     */
    @JvmStatic
    fun userDataZipPath(): String = app.core.getUserDataZipPath()

    @JvmStatic
    fun getUserDataDir(context: Context, dir: String): File = context.getUserDataDir(dir)

    @JvmStatic
    fun getUserDataFile(context: Context, path: String): File = context.getUserDataFile(path)

    @JvmStatic
    fun getLoginPlatform(): AuthProviderType = app.core.getLoginPlatform()

    @JvmStatic
    fun getUserPhotoUrl(): String = app.core.getUserPhotoUrl()

    @JvmStatic
    fun getSyncStatus(): SyncStatus = app.core.getSyncStatus()
}
