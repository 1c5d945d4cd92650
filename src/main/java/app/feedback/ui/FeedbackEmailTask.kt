/*
 * Runs as a background task that builds a feedback email body from the log text and a bracketed
 * device summary. It then starts a SEND_MULTIPLE intent with the recipient, the subject, the body
 * and the attachment URIs, preferring Gmail and then an email app. Failures while reading the
 * version, checking the installer or launching the intent are caught and printed, so they do not
 * stop the final onComplete call.
 */
package app.feedback.ui

import app.feedback.FeedbackLogger as AnalysisLogger
import app.mail.MailApp
import app.util.file.FileShareUtils
import android.app.Activity
import face.yoga.exercise.massage.skincare.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.Toast

import java.util.ArrayList
import java.util.Properties
import java.util.TimeZone

class FeedbackEmailTask(
    val logger: AnalysisLogger,
    val activity: Activity,
    val subjectArg: String,
    val logContent: String,
    val extraInfo: String,
    val recipientEmail: String,
    val attachments: ArrayList<Uri>,
    val onComplete: () -> Unit,
) : Runnable {
    override fun run() {
            // The body starts with the given log text, followed by a blank line and the app-info
            // heading.
            val messageBuilder = StringBuilder(logContent)

            messageBuilder.append("\n\n")
            messageBuilder.append(activity.getString(R.string.main_pref_app_info))

            // Stays empty if config.properties is missing or has no "version" key, so the summary
            // then begins "(App , Model".
            var version = ""
            try {
                val properties = Properties()
                activity.assets.open("config.properties").use { properties.load(it) }

                // The property is appended directly after versionName; for example, versionName
                // 1.2 and property 05 give "v1.205".
                if (properties.containsKey("version")) {
                    val packageInfo =
                        activity.packageManager.getPackageInfo(activity.packageName, 0)
                    version =
                        "v" + packageInfo.versionName + properties.getProperty("version")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }

            messageBuilder.append(
                "(App " + version
            )
            // The summary continues in the form "Model X, OS v13, Screen 1080x2400, en _ US, "
            // followed by the time zone.
            messageBuilder.append(", Model " + Build.MODEL)
            messageBuilder.append(", OS v" + Build.VERSION.RELEASE)
            messageBuilder.append(", Screen ")
            messageBuilder.append(
                (activity.resources.displayMetrics.widthPixels.toString() + "x" +
                        activity.resources.displayMetrics.heightPixels)
            )
            messageBuilder.append(", ")
            messageBuilder.append(
                (activity.resources.configuration.locale.language + " _ " +
                        activity.resources.configuration.locale.country)
            )
            messageBuilder.append(", ")
            // This gives the short, non-daylight name of the default time zone.
            messageBuilder.append(TimeZone.getDefault().getDisplayName(false, 0))

            // TextUtils.isEmpty treats both null and "" as empty, so no extra comma is written in
            // those cases.
            if (!TextUtils.isEmpty(extraInfo)) {
                messageBuilder.append(", ")
                messageBuilder.append(extraInfo)
            }

            messageBuilder.append(", ")
            // The summary gets "G1" only if the installer package is one of the two listed; a null
            // installer or an exception gives "G0".
            var hasFoundStore = "0"
            try {
                val list = arrayListOf(
                    "com.android.vending",
                    "com.google.android.feedback"
                )

                val installerPackageName =
                    activity.packageManager.getInstallerPackageName(activity.packageName)
                if (installerPackageName != null && list.contains(installerPackageName)) hasFoundStore =
                    "1"
            } catch (e: Exception) {
                e.printStackTrace()
                hasFoundStore = "0"
            }
            messageBuilder.append("G" + hasFoundStore)

            messageBuilder.append(")")

            // The subject is a formatted string resource with subjectArg filled in.
            val subjectPlus = activity.getString(R.string.main_pref_submit_type, subjectArg)

            try {
                val emailIntent =
                    Intent("android.intent.action.SEND_MULTIPLE")
                // The generic binary type keeps any kind of attached file acceptable to the
                // receiving app.
                emailIntent.setType("application/octet-stream")
                emailIntent.putExtra(
                    "android.intent.extra.EMAIL",
                    arrayOf(recipientEmail)
                )
                emailIntent.putExtra("android.intent.extra.SUBJECT", subjectPlus)
                emailIntent.putExtra("android.intent.extra.TEXT", messageBuilder.toString())
                emailIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", attachments)
                // Targets Gmail if it is installed, otherwise the email app; if neither is
                // installed, no package is set and the system resolves any matching app.
                if (FileShareUtils.isAppInstalled(
                        activity,
                        MailApp.GMAIL
                    )
                ) emailIntent.setPackage(
                    MailApp.GMAIL.packageName
                ) else if (FileShareUtils.isAppInstalled(
                        activity,
                        MailApp.EMAIL_APP
                    )
                ) emailIntent.setPackage(
                    MailApp.EMAIL_APP.packageName
                )
                // The sending app's result returns to this activity's onActivityResult with
                // request code 171.
                @Suppress("DEPRECATION")
                activity.startActivityForResult(emailIntent, 171)
            } catch (exception: Exception) {
                exception.printStackTrace()
                // The retry builds the same intent without a package, so any app that accepts
                // SEND_MULTIPLE can handle it.
                try {
                    val emailIntent =
                        Intent("android.intent.action.SEND_MULTIPLE")
                    emailIntent.setType("application/octet-stream")
                    emailIntent.putExtra(
                        "android.intent.extra.EMAIL",
                        arrayOf(recipientEmail)
                    )
                    emailIntent.putExtra("android.intent.extra.SUBJECT", subjectPlus)
                    emailIntent.putExtra("android.intent.extra.TEXT", messageBuilder.toString())
                    emailIntent.putParcelableArrayListExtra(
                        "android.intent.extra.STREAM",
                        attachments
                    )
                    @Suppress("DEPRECATION")
                    activity.startActivityForResult(emailIntent, 171)
                } catch (e: Exception) {
                    // The user sees a toast only when no app can take the intent; other failures
                    // are only printed.
                    if (e is ActivityNotFoundException) Toast.makeText(
                        activity,
                        activity.getString(R.string.err_error_occurred),
                        Toast.LENGTH_SHORT
                    ).show()
                    e.printStackTrace()
                } catch (e: Error) {
                    e.printStackTrace()
                }
            } catch (e: Error) {
                e.printStackTrace()
            }

            // This runs after either launch path, including when both launch attempts failed.
            onComplete.invoke()
        }

}
