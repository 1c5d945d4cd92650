package app.tracking

import app.context.AppContextHolder
import app.prefs.AppPrefs
import java.security.MessageDigest
import java.util.UUID

/** The id of this installation, made once and kept in the app's preferences. */
object DeviceIdStore {
    private const val KEY_DEVICE_ID = "device_id"

    /** The id once read or made; empty before. */
    @JvmField
    var cachedId: String = ""

    @get:JvmName("deviceIdValue")
    val deviceId: String
        get() = getDeviceId()

    @JvmStatic
    @Synchronized
    fun getDeviceId(): String {
        if (cachedId.isNotEmpty()) return cachedId
        val prefs = AppPrefs.getPrefs(AppContextHolder.get())
        var id = prefs.getString(KEY_DEVICE_ID, "") ?: ""
        if (id.isEmpty()) {
            id = hash(UUID.randomUUID().toString().replace("-", "") + "-" + System.currentTimeMillis())
            prefs.edit().putString(KEY_DEVICE_ID, id).apply()
        }
        cachedId = id
        return id
    }

    /** MD5 of [value] as lower-case hex. */
    @JvmStatic
    fun hash(value: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
