/*
 * Syncs the signed-in user's avatar with a per-user object in Firebase Storage. sync() runs
 * syncData(true), which first fetches the remote object's generation and compares it with the
 * generation stored in SyncSettings. When they match, the local user data file is read; otherwise
 * the remote object is downloaded into that same file. cacheAvatar then picks between the local
 * avatar (when SyncMerger flags it as newer) and the remote bytes, writing remote bytes over the
 * local avatar file. An empty pick, or one equal to the remote bytes, ends without an upload; any
 * other pick is uploaded, and listener classes resume each suspended step.
 */
package app.sync

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.lg.sync.SyncStatus
import app.config.AppConfig
import app.core.AppUtils2
import app.errors.SyncException
import app.events.HtmlFormatter
import app.strings.NetUtils
import app.sync2.SyncBase
import app.sync2.SyncConflictException
import app.sync2.SyncResult
import app.util.ContextGuard
import app.text.StringUtils
import app.util.file.FileUtils
import auth.SyncPrefs
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 用户头像同步
 */
class AvatarSyncWorker : SyncBase() {

    /**
     * Passes allowConflict = true, so a remote generation that differs from the stored one leads
     * to a download instead of a SyncConflictException.
     */
    override suspend fun sync(): SyncResult {
        return syncData(true)
    }

    /**
     * Reads the per-user data file inside suspendCoroutine and resumes exactly once, with its
     * bytes on success or a SyncException on any read failure.
     */
    private suspend fun loadLocalBackup(): ByteArray? =
        suspendCoroutine { continuation ->
            try {
                val content =
                    FileUtils.readBytes(AvatarFiles.getUserDataFile(context))
                val msg = NetUtils.decodeString("", "")
                if (AppConfig.debug) {
                    Log.i("--sync-log--", msg)
                }
                continuation.resume(content)
            } catch (e: Exception) {
                e.printStackTrace()
                val msg = NetUtils.decodeString("", "")
                if (AppConfig.debug) {
                    Log.e("--sync-log--", msg)
                }
                continuation.resumeWithException(SyncException(NetUtils.decodeString("", "")))
            }
        }

    /**
     * Starts a getFile into the same user data file loadLocalBackup reads, then suspends until
     * DownloadCallback or BackupDownloadFailureListener resumes; progress goes to
     * BackupDownloadProgressListener. An exception while setting up the task resumes with
     * SyncException.
     */
    private suspend fun downloadBackup(generation: String): ByteArray? =
        suspendCoroutine { continuation ->
            try {
                val remote = FirebaseStorage.getInstance().reference.child(
                    AvatarFiles.getAvatarRemotePath()
                )
                val file = AvatarFiles.getUserDataFile(context)
                remote.getFile(file)
                    .addOnProgressListener(BackupDownloadProgressListener(this))
                    .addOnSuccessListener(DownloadCallback(file, generation, continuation))
                    .addOnFailureListener(BackupDownloadFailureListener(continuation))
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWithException(SyncException(NetUtils.decodeString("", "")))
            }
        }

    /**
     * 同步数据
     */
    private suspend fun syncData(allowConflict: Boolean): SyncResult {
        // 1 获取云端数据版本号
        val generation = suspendCoroutine<String> { continuation ->
            FirebaseStorage.getInstance().reference
                .child(AvatarFiles.getAvatarRemotePath())
                .metadata
                .addOnCompleteListener(GenerationCompleteListener(continuation))
        }

        // The local copy is used only for a non-empty generation equal to the stored one: stored
        // "5" and remote "5" reads locally, remote "6" downloads, and remote "" (metadata failed)
        // also downloads.
        val remote = try {
            // 2 版本号不一致，下载最新的云端备份数据, 或者数据为空时，从来都没有备份过数据
            if (generation.isNotEmpty() &&
                (SyncSettings.getPrefs().getString(SyncSettings.GENERATION_KEY, "") ?: "") == generation
            ) {
                loadLocalBackup()
            } else {
                // 当有数据，但是又不允许云端有更新的数据，抛出异常
                if (generation.isNotEmpty() && !allowConflict) throw SyncConflictException("data version conflict")
                // With allowConflict false, a non-empty mismatched generation throws before any
                // download and is caught just below.
                downloadBackup(generation)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (AppConfig.debug) {
                Log.e("--sync-log--", "get remote data exception")
            }
            // A conflict leaves the saved status untouched; every exception here returns
            // SyncResult(2) with its message.
            if (e !is SyncConflictException) {
                SyncPrefs.saveSyncStatus(SyncStatus(3))
            }
            return SyncResult(2, e.message)
        }

        // 3 合并云端更新后的备份数据和本地的备份数据
        val other = withContext(Dispatchers.IO) {
            // Runs cacheAvatar on Dispatchers.IO. A thrown exception, or a null remote passed
            // through unchanged, yields null, which the run block turns into a "merge data error"
            // result with status 3.
            try {
                cacheAvatar(remote)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: run {
            SyncPrefs.saveSyncStatus(SyncStatus(3))
            return SyncResult(2, "merge data error")
        }

        // 4 合并后的备份数据为空，还原数据时跳过
        if (other.isEmpty()) {
            if (AppConfig.debug) {
                Log.i("--sync-log--", "merged data is empty")
            }
            // Nothing to push, for example a remote object that was not found while the local
            // avatar was not preferred; the sync is recorded as status 2 with its time.
            val status = SyncStatus(2)
            SyncPrefs.saveSyncStatus(status)
            SyncPrefs.saveLastSyncTime(status.time)
            return SyncResult(1, "")
        }

        // 5 合并后的备份数据和云端最新备份数据一致
        if (other.contentEquals(remote)) {
            if (AppConfig.debug) {
                Log.i("--sync-log--", "merged data == remote data")
            }
            // Reached when cacheAvatar returned the downloaded bytes unchanged, so the remote
            // object already holds this content and no upload is needed.
            val status = SyncStatus(2)
            SyncPrefs.saveSyncStatus(status)
            SyncPrefs.saveLastSyncTime(status.time)
            return SyncResult(1, "")
        }

        // 6 上传合并后的备份数据到云端
        return suspendCoroutine { continuation ->
            try {
                // The chosen bytes are written to merged_backup.json and uploaded to the same
                // remote path used for metadata and download. A setup exception resumes with
                // SyncResult(2) instead of throwing, unlike the download step.
                val file = AppUtils2.getUserDataFile(context, "merged_backup.json")
                FileUtils.writeBytes(file, other)
                FirebaseStorage.getInstance().reference
                    .child(AvatarFiles.getAvatarRemotePath())
                    .putFile(Uri.fromFile(file))
                    .addOnProgressListener(UploadProgressListener(this))
                    .addOnSuccessListener(UploadSuccessHandler(this, file, continuation))
                    .addOnFailureListener(UploadFailureListener(continuation))
            } catch (e: Exception) {
                e.printStackTrace()
                SyncPrefs.saveSyncStatus(SyncStatus(3))
                continuation.resume(SyncResult(2, e.message))
            }
        }
    }

    /**
     * 用户数据和头像文件的本地与云端路径
     */
    companion object AvatarFiles {
        /**
         * Creates cacheDir/user_data/<userId>/ and the file when missing, so callers get an
         * existing file. It serves as both the download target and the local backup source.
         */
        fun getUserDataFile(context: Context): File {
            val path = ContextGuard.concat(context.cacheDir.absolutePath, "/user_data/", AppUtils2.getUserId())
            val dir = File(path)
            if (!dir.exists()) dir.mkdirs()
            val file = File(dir, NetUtils.decodeString("", ""))
            if (!file.exists()) file.createNewFile()
            return file
        }

        /**
         * For a logged-in user with no avatar file yet, moves an avatar left under user_data/0/
         * into the user's directory. The renameTo result is not checked, so the returned File may
         * still not exist.
         */
        fun getAvatarFile(context: Context): File {
            val path = getAvatarPath(context)
            val file = File(path)
            if (AppUtils2.isLoggedIn() && !file.exists()) {
                val old = File(StringUtils.concat(context.cacheDir.absolutePath, "/user_data/0/user_avatar.jpeg"))
                if (old.exists()) {
                    old.renameTo(file)
                }
            }
            return file
        }

        /**
         * Also creates the per-user directory, so writing to the returned path does not fail on a
         * missing parent.
         */
        fun getAvatarPath(context: Context): String {
            val path = ContextGuard.concat(context.cacheDir.absolutePath, "/user_data/", AppUtils2.getUserId())
            val dir = File(path)
            if (!dir.exists()) dir.mkdirs()
            return ContextGuard.concat(dir.absolutePath, File.separator, "user_avatar.jpeg")
        }

        /**
         * Keyed by user id like the local layout; metadata, download and upload all use this path
         * and so address the same object.
         */
        fun getAvatarRemotePath(): String {
            return HtmlFormatter.concat("user_data/", AppUtils2.getUserId(), "/user_avatar.jpeg")
        }
    }

    /**
     * If SyncMerger reports avatarNewer and a local avatar exists, returns the local bytes, which
     * get uploaded unless they equal the remote bytes. Otherwise it writes the remote bytes over
     * the local avatar and returns them unchanged. A write IOException is only logged, and a null
     * remote returns null.
     */
    private fun cacheAvatar(remote: ByteArray?): ByteArray? {
        // Lazily creates the shared SyncMerger instance before its flag is read.
        if (SyncMerger.instance == null) {
            SyncMerger.instance = SyncMerger()
        }
        val putLocal = SyncMerger.instance!!.avatarNewer
        if (putLocal) {
            if (AvatarFiles.getAvatarFile(context).exists()) {
                return FileUtils.readBytes(AvatarFiles.getAvatarFile(context))
            }
        }
        // 将云端合并后的数据覆盖到本地
        val file = AvatarFiles.getAvatarFile(context)
        file.deleteOnExit()
        if (remote != null) {
            try {
                val stream = FileOutputStream(file)
                stream.write(remote)
                stream.flush()
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return remote
    }
}
