/*
 * Decodes each listed asset file with its key and copies the result through AssetExtractor,
 * skipping files whose encrypt_data_ flag for that file id is already true in a private
 * preferences file. Each file is tried on its own: an exception is logged and the loop moves on to
 * the next file.
 */
package app.core

import android.content.Context
import app.context.AppContextHolder
import app.log.Logger2
import app.strings.NetUtils

class DecryptFilesTask(
    private val context: Context,
    private val encryptData: List<EncryptData>
) : () -> Unit {
    override fun invoke() {
        // Only files not yet marked as handled in the preferences.
        val unprocessed = encryptData.filter { data ->
            val prefs = context.getSharedPreferences(
                NetUtils.decodeString("", ""),
                Context.MODE_PRIVATE
            )
            // The flag is only read here; nothing in this task sets it.
            !prefs.getBoolean("encrypt_data_" + data.fileID, false)
        }

        unprocessed.forEach { encrypt ->
            try {
                val content =
                    AssetExtractor.getDecodeFile(context, encrypt.fileID, encrypt.fileKey)
                AssetExtractor.copyAsset(AppContextHolder.getContext(), content, encrypt.fileID)
            } catch (e: Exception) {
                Logger2.logError(
                    "decrypt file err:$e",
                    NetUtils.decodeString(
                        "",
                        ""
                    )
                )
            }

        }
    }
}
