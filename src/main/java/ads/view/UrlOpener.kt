package ads.view

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens an ad's link in the browser. */
class UrlOpener {
    fun open(context: Context, url: String, packageName: String?, fallbackUrl: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (packageName != null) intent.setPackage(packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            if (fallbackUrl != null) open(context, fallbackUrl, null, null)
        }
    }
}
