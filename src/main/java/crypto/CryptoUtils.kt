package crypto

import android.content.Context
import android.util.Base64
import app.strings.NetUtils
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Encrypts the bodies of the requests to the app's server. */
object CryptoUtils {

    /**
     * AES (CBC, PKCS5 padding) of [data] in UTF-8, as Base64 without line breaks. The key and
     * the IV are the app's hidden strings.
     */
    @JvmStatic
    fun encrypt(context: Context, data: String): String {
        val key = NetUtils.decodeString("", "").toByteArray(Charsets.UTF_8)
        val iv = NetUtils.decodeString("", "").toByteArray(Charsets.UTF_8)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }
}
