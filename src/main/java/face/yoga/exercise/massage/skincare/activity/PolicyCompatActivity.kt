/*
 * Opens the privacy policy page through a PolicyActivity subclass. The launcher builds the page
 * URL with a lang parameter taken from the device locale. It adds the type, title and subtitle
 * extras, starts the activity and records an event. The activity itself only tints the navigation
 * bar below API 26 and plays an exit transition in finish.
 */
package face.yoga.exercise.massage.skincare.activity

import app.core.EventLogger
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import ltd.sd.common.core.activity.PolicyActivity
import app.strings.StringDecoder

class PolicyCompatActivity : PolicyActivity() {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Below API 26 a fixed navigation bar color is set once the window is attached.
        if (Build.VERSION.SDK_INT < 26) {
            window.navigationBarColor = -12303292
        }
    }


    override fun finish() {
        super.finish()
        overridePendingTransition(2130772032, 2130772037)
    }

    companion object Launcher {
        fun start(
            type: Int, context: Context, title: String?, subTitle: String?
        ) {
            val intent = Intent(context, PolicyCompatActivity::class.java)
            val urlKey = StringDecoder.decode("", "")
            val locale = context.resources.configuration.locale
            val language = locale?.language
            // 按系统语言附加 lang 参数，有国家码时为 语言_国家
            val langParam = if (locale != null && !TextUtils.isEmpty(language)) {
                val country = locale.country
                "?lang=" + if (!TextUtils.isEmpty(country)) language + "_" + country else language
            } else {
                ""
            }
            intent.putExtra(
                urlKey, "https://vendor.example/privacypolicy.html" + langParam
            )
            intent.putExtra(StringDecoder.decode("", ""), type)
            intent.putExtra(StringDecoder.decode("", ""), subTitle)
            intent.putExtra(StringDecoder.decode("", ""), title)
            intent.putExtra(StringDecoder.decode("", ""), false)
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(2130772033, 2130772036)
            EventLogger.getInstance().recordBrandSearch(StringDecoder.decode("", ""))
        }
    }
}
