/*
 * Handler callback that routes the user out of the splash screen to the guide, an unlock page or
 * the main screen. It acts only on the activity's own message id, and only after the splash
 * animation is done, the window has focus and the activity is still alive; any other message is
 * ignored. When no ad has been shown, the SIM country decides between the unlock-page path and the
 * guide path; after an ad, only the guide path is used. In every handled case it then clears the
 * shared splash ad loader's listener and finishes the activity.
 */
package app.callbacks

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.analytics.AdConfig2
import ads.SplashAdLoader
import app.log2.FeatureChecker
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.SplashActivity
import face.yoga.exercise.massage.skincare.activity.UnLockUserActivity
import face.yoga.exercise.massage.skincare.activity.guide.impl.GuideReady1Activity

class SplashMessageHandler(private val activity: SplashActivity) :
    Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // only ready and started will call go guide page
        if (msg.what == activity.messageWhat && (activity.animationDone && activity.hasWindowFocus) && !activity.isFinishing && !activity.isDestroyed) {
            // call show guide - or main for return user
            if (!AdConfig2.isAdShown()) {
                // Stays empty when the telephony service is missing, reports no SIM country, or
                // throws.
                var selectedCountry = ""
                try {
                    val mTelephonyMgr = (activity
                        .getSystemService(NetUtils.decodeString("", "")) as TelephonyManager?)
                    if (mTelephonyMgr != null) {
                        selectedCountry = mTelephonyMgr.simCountryIso ?: ""
                        if (TextUtils.isEmpty(selectedCountry)) {
                            selectedCountry = ""
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val countryMatches = TextUtils.equals(
                    selectedCountry,
                    NetUtils.decodeString("", "")
                )
                // The guide flag defaults to false, so a fresh install counts as not having seen
                // the guide.
                val guideShown = SettingsPrefs.getBooleanPref(activity, "has_show_guide", false)
                if (countryMatches) {
                    // On the matching-country path, a subscriber or anyone who has seen the guide
                    // goes to main; only an unsubscribed first-time user gets the unlock page.
                    if (!SubscriptionChecker.isSubscribed(activity) && !guideShown) {
                        // not subscribed and guide not shown, go to unlock page
                        val intent = Intent(activity, UnLockUserActivity::class.java)
                        intent.putExtra(NetUtils.decodeString("", ""), true)
                        activity.startActivity(intent)

                        activity
                            .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_partial)
                    } else {
                        activity.goToMain()
                    }
                } else {

                    // The debug switch forces the guide even when it was already shown.
                    val enableSwitch = FeatureChecker.isEnabled(
                        activity,
                        "sp_user_guide_debug_switch"
                    )

                    if (!guideShown || enableSwitch) {
                        // show guide
                        val intent = Intent(
                            activity, GuideReady1Activity::class.java
                        )
                        activity.startActivity(intent)
                        // overlay transition anim
                        activity
                            .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_partial)
                    } else {
                        activity.goToMain()
                    }
                }
            } else {
                val showGuide = FeatureChecker.isEnabled(
                    activity,
                    "sp_user_guide_debug_switch"
                )
                val Default = false
                val guideShown = SettingsPrefs.getBooleanPref(activity, "has_show_guide", Default)
                // After an ad, the subscription and country checks are skipped; the guide shows
                // for first-time users or when the debug switch is on.
                if (!guideShown || showGuide) {
                    val intent = Intent(activity, GuideReady1Activity::class.java)
                    activity.startActivity(intent)
                    // overlay transition anim
                    activity
                        .overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right_partial)
                } else {
                    activity.goToMain()
                }
            }

            // clean ad loader listener
            val loader = SplashAdLoader.instance!!
            // The shared loader's listener is cleared before finishing, so it no longer points at
            // this activity.
            loader.listener = null
            activity.finish()
        }
        // Returning false lets the Handler's own handleMessage run as well, for every message,
        // handled or not.
        return false
    }

}
