/*
 * Loads a bitmap from the URI held in uriRef, compresses it with BitmapUtils2.compressToSize,
 * writes the bytes to the avatar file and stores a preference before calling onSuccess. A load
 * exception, a null bitmap, a null byte array or a write error all fall through to the single
 * onError call at the end.
 */
package app.core

import android.graphics.Bitmap
import android.net.Uri
import app.strings.NetUtils
import app.sync.AvatarSyncWorker
import app.sync2.SyncManager
import base.BaseActivity
import kotlin.jvm.internal.Ref
import app.log2.SettingsPrefs
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

class BitmapSaveTask(
    private val context: BaseActivity,
    private val uriRef: Ref.ObjectRef<Uri>,
    private val fileName: String,
    private val callback: SyncManager.SyncCallback
) : () -> Unit {
    /**
     * Wraps a plain Uri in a Ref.ObjectRef and maps a null fileName to an empty string.
     */
    constructor(
        context: BaseActivity,
        uri: Uri,
        fileName: String?,
        callback: SyncManager.SyncCallback,
        requestCode: Int
    ) : this(context, Ref.ObjectRef<Uri>().apply { element = uri }, fileName ?: "", callback)

    override fun invoke() {
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapUtils.loadBitmapFromUri(context, uriRef.element, fileName)
        } catch (_: Exception) {
        }
        if (bitmap != null) {
            val byteArray = BitmapUtils2.compressToSize(bitmap, 19456L)
            if (byteArray != null) {
                // The source bitmap is released here because only the compressed byteArray is
                // needed from this point on.
                if (!bitmap.isRecycled || BitmapUtils2.isEmptyBitmap(bitmap)) {
                    bitmap.recycle()
                }
                val path = AvatarSyncWorker.AvatarFiles.getAvatarPath(
                    context
                )
                val file = File(path)
                file.deleteOnExit()
                var saved = false
                try {
                    val fileOutputStream = FileOutputStream(file)
                    val bufferedOutputStream = BufferedOutputStream(fileOutputStream)
                    bufferedOutputStream.write(byteArray)
                    bufferedOutputStream.flush()
                    fileOutputStream.close()
                    // flush pushes the buffered bytes into fileOutputStream before it is closed,
                    // so saved turns true only after write, flush and close have all succeeded.
                    saved = true
                } catch (_: Exception) {
                    saved = false
                }
                if (saved) {
                    SettingsPrefs.putStringPref(
                        context,
                        NetUtils.decodeString("", ""),
                        NetUtils.decodeString("", "")
                    )
                    callback.onSuccess()
                    return
                }
            }
        }
        callback.onError(Exception(NetUtils.decodeString("", "")))
    }
}
