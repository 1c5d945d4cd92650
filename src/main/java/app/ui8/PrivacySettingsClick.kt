/*
 * On a throttled tap in settings, chooses between the full privacy settings screen and a plain
 * policy page. The consent status is looked up in three layers: memory, then stored preferences,
 * then the consent SDK. Each result is written back to ConsentHelper, so later taps skip the
 * reads. Flags from FlagCache and FeatureChecker then pick the screen, and an event is logged.
 */
package app.ui8

import android.content.Intent
import android.os.Build
import android.view.View
import app.core.EventLogger
import app.core.FlagCache
import app.core.ThrottledViewClick
import app.log2.FeatureChecker
import app.strings.NetUtils
import app.subscription.SubscriptionChecker
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.consent_sdk.zza
import consent.ConsentManager
import consentsdk.ConsentSdkHelper
import face.yoga.exercise.massage.skincare.activity.PolicyCompatActivity
import face.yoga.exercise.massage.skincare.activity.PrivacyActivity
import consent.ConsentHelper
import gdpr.ConsentPreferenceStore
import gdpr.GdprSetup

/**
 * Throttled click on the Privacy Settings item.
 *
 * Opens the privacy settings screen when consent was already given (status 2 or 3) or when
 * the policy may be shown there; otherwise opens the plain policy page.
 */
internal class PrivacySettingsClick(val fragment: SettingsFragment) : ThrottledViewClick() {

    override fun onThrottledClick(view: View) {
        val activity = fragment.activity
        if (activity != null) {
            var showPrivacySettings = false
            // The status lookup runs only when there is no consent manager or the user is not
            // subscribed. Otherwise showPrivacySettings stays false and the flags alone decide.
            if (GdprSetup.consentManager == null || !SubscriptionChecker.isSubscribed(activity)) {
                // -1000 marks a consent status that has not been read yet
                var status = ConsentHelper.consentStatus
                if (status == -1000) {
                    status = ConsentPreferenceStore.getInstance(activity).prefs.getInt("", -1000)
                    ConsentHelper.consentStatus = status
                    if (status == -1000) {
                        ConsentSdkHelper.getInstance()
                        status = try {
                            val consentInfo = zza.zza(activity).zzb()
                            // Missing consent info, or any error while reading it, falls back to
                            // status 0. That 0 is cached, so the SDK is not asked again.
                            if (consentInfo != null) consentInfo.consentStatus else 0
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            0
                        }
                        ConsentHelper.consentStatus = status
                    }
                }
                val message = "gdpr checkShowSettingGDPR consentStatus:$status"
                GdprSetup.consentManager?.showMessage(activity, message)
                if (status == 3 || status == 2) {
                    showPrivacySettings = true
                }
            }
            // Example: status 1 with the flag enabled and the feature available still opens
            // PrivacyActivity. Only a disabled flag or an unavailable feature, without status 2 or
            // 3, leads to the policy page.
            if (!showPrivacySettings &&
                (!FlagCache.isEnabled(activity) ||
                    !FeatureChecker.isAvailable(activity, NetUtils.decodeString("", "")))
            ) {
                val title = fragment.getString(2132018269)
                PolicyCompatActivity.Launcher.start(
                    ContextCompat.getColor(activity, 2131099920),
                    activity,
                    title,
                    NetUtils.decodeString("", "")
                )
                EventLogger.log(fragment.context, NetUtils.decodeString("", ""), "")
                // Returning here means the policy path logs only its own event and skips the final
                // log call.
                return
            }
            activity.startActivity(Intent(activity, PrivacyActivity::class.java))
            if (Build.VERSION.SDK_INT >= 35) {
                activity.overridePendingTransition(0, 0)
            }
        }
        // Also reached when the fragment has no activity, so the tap is logged even though nothing
        // opens.
        EventLogger.log(fragment.context, NetUtils.decodeString("", ""), "")
    }
}
