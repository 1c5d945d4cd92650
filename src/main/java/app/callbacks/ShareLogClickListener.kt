/*
 * Shares the app's in-memory log from the debug screen. It builds a send intent from decoded
 * strings, writes Logger2's logs to the crash-log path and turns that file into a content URI
 * through a file provider. It then attaches the URI and opens a system chooser. The chooser opens
 * only if the file write succeeds.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import app.core.FeedbackHelper
import app.cosmetics.list.DebugAdapter
import face.yoga.exercise.massage.skincare.activity.DebugActivity
import fileio.LogFileWriter
import app.log.Logger2
import app.util.file.FileShareUtils
import app.strings.NetUtils
import java.io.File

class ShareLogClickListener(
    private val activity: DebugActivity
) : DebugAdapter.BaseDebugSwitchListener() {

    override fun onClick(view: View) {
        with(FeedbackHelper.launcher) {
            var ss = NetUtils.decodeString("", "")
            var intent2 = Intent(ss)
            intent2.type = NetUtils.decodeString("", "")
            intent2.putExtra(
                NetUtils.decodeString("", ""),
                NetUtils.decodeString("", "")
            )
            // Write the current log to a file and share it through the file provider
            val s = FileShareUtils.getCrashLogPath(activity)
            // If writing the logs fails, the click ends silently and no chooser opens for a
            // missing or partial file.
            try {
                LogFileWriter.write(Logger2.getLogs(), s)
            } catch (e: Exception) {
                return
            }
            // The authority is the package name plus .fb.fileprovider, so it follows the
            // application's package name.
            var uri = FileShareUtils.getUriForFile(
                activity,
                File(s),
                activity.applicationInfo.packageName + ".fb.fileprovider"
            )
            // The URI is attached only after the file is written, so the receiving app reads the
            // current log contents.
            intent2.putExtra(NetUtils.decodeString("", ""), uri)
            activity.startActivity(
                Intent.createChooser(
                    intent2,
                    NetUtils.decodeString("", "")
                )
            )
            // On API 35 and above, both transition resources are 0, so the chooser opens with no
            // animation.
            if (android.os.Build.VERSION.SDK_INT >= 35) {
                activity.overridePendingTransition(0, 0)
            }
        }
    }
}
