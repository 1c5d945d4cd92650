/*
 * Serves as a shared implementation of a container factory and two item-click listener interfaces,
 * and offers a hex digest helper. create resolves a Context from the container and wraps it in a
 * ServiceBinder. Both item callbacks ignore their arguments, so registering this adapter
 * suppresses click and attach handling.
 */
package app.util4

import app.di.ContextAware
import app.di.Container
import app.list.ItemClickListener
import app.actions.ActionListener
import app.services.ServiceBinder
import app.model2.IndexedLabel
import android.content.Context
import android.view.View
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class DigestAdapter : ContextAware, ItemClickListener<IndexedLabel>, app.listeners.ItemClickListener<IndexedLabel>, ActionListener {
    override fun create(container: Container): ServiceBinder {
        return ServiceBinder(container.get(Context::class.java))
    }

    override fun onItemClick(i: Int, indexedLabel: IndexedLabel) {}

    override fun onItemAttach(view: View, i: Int, indexedLabel: IndexedLabel) {}

    companion object {
        @JvmStatic
        fun toHexDigest(source: String): String {
            var result = ""
            try {
                val messageDigest = MessageDigest.getInstance("")
                // The string's bytes use the platform default charset, so the digest depends on
                // it.
                messageDigest.update(source.toByteArray(), 0, source.toByteArray().size)
                val digestBytes = messageDigest.digest()
                if (digestBytes != null) {
                    val sb = StringBuffer(digestBytes.size * 2)
                    val hexChars = "0123456789abcdef"
                    for (i in digestBytes.indices) {
                        val b = digestBytes[i]
                        // Each byte becomes two lowercase hex characters, high nibble first;
                        // masking with 15 undoes sign extension, so byte -1 gives ff and 0x3F
                        // gives 3f.
                        sb.append(hexChars[(b.toInt() shr 4) and 15])
                        sb.append(hexChars[b.toInt() and 15])
                    }
                    result = sb.toString()
                }
            } catch (e: NoSuchAlgorithmException) {
                // A missing algorithm is printed and the empty result is returned instead of
                // throwing.
                e.printStackTrace()
            }
            return result
        }
    }
}
