/*
 * Looks up the stored downloaded-actions string for the man or woman variant in the
 * "Liveaction_sp" preferences. The preference key also depends on the file key of the current
 * download configuration.
 */
package app.media.download

import app.util.ContextGuard
import app.download.config.DownloadParam
import app.util4.CacheAndAnalytics
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.context.AppContextProvider

object LiveactionPrefs {
	fun getDownloadedActions(context: Context?, isMan: Boolean, parms: DownloadParam): String? {
		var actionKey = if (isMan) "downloaded_actions_man" else "downloaded_actions_woman"
		val fileKey = CacheAndAnalytics.buildFileKey(parms)
		// The key is the base key joined by "_" to the file key. An empty file key falls back to
		// "downloaded_actions_man_migrate" or "downloaded_actions_woman_migrate".
		actionKey =
			if (!TextUtils.isEmpty(fileKey)) ContextGuard.join(actionKey, "_", fileKey) else "${actionKey}_${"migrate"}"
		val sp = getPrefs(context)
		// A key that was never written returns the empty-string default rather than null.
		return sp.getString(actionKey, "")
	}

	fun getPrefs(context: Context?): SharedPreferences {
		return AppContextProvider.resolve(context, "Liveaction_sp")
			.getSharedPreferences("Liveaction_sp", Context.MODE_PRIVATE)
	}
}
