/*
 * Handles a tap on one row of the app list. It looks up the app at the position captured at bind
 * time, reports the click, then opens the app if it has a launch intent, or otherwise opens its
 * Play Store page. Failures at each stage are caught and printed rather than thrown.
 */
package app.music.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import app.splash.SplashUtils

class AppClickListener(
    private val adapter: AppListAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = adapter.owner.activity
        
        try {
            // Indexes the activity's apps list, not the adapter's appList, so both lists must hold
            // the same entries in the same order; an out-of-range position is caught by the outer
            // handler.
            val clickedApp = activity.apps.value[position]
            
            val appName = clickedApp.name
            val pkgName = clickedApp.pkgName
            
            try {
                // Passes the click key and the app name to SplashUtils before any launch is
                // attempted.
                SplashUtils.forwardToSplash("music_click_app", appName)
                
                // Try to get launch intent for the app
                val launchIntent = activity.getPackageManager().getLaunchIntentForPackage(pkgName)
                if (launchIntent != null) {
                    activity.startActivity(launchIntent)
                    // The app is installed and launchable, so return skips the store fallback.
                    return
                }
                
                // If no launch intent, try to open Play Store
                val uri = "https://play.google.com/store/apps/details?id=$pkgName"
                try {
                    val playStoreIntent = Intent("android.intent.action.VIEW").apply {
                        data = Uri.parse(uri)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        
                        // Try to set Play Store package
                        try {
                            // Pins the intent to the store package only when its package info is
                            // found; if the lookup throws, the intent stays unpinned and any app
                            // that handles the link may open it.
                            val playStorePackageInfo = activity.getPackageManager()
                                .getPackageInfo("com.android.vending", PackageManager.MATCH_UNINSTALLED_PACKAGES)
                            if (playStorePackageInfo != null) {
                                setPackage("com.android.vending")
                            }
                        } catch (e: Throwable) {
                            // Ignore
                        }
                    }
                    activity.startActivity(playStoreIntent)
                } catch (e: ActivityNotFoundException) {
                    // Thrown when no activity can handle the view intent.
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
