/*
 * Guide page that reschedules a background preload job and resets a stored flag when created. Its
 * initViews sends a throttled core event if another stored flag is set, then runs two integrity
 * comparisons against slices of fingerprint values. It then builds a title whose marked part is
 * drawn in a loaded font. Two image views spin endlessly, and their animators are kept so that
 * onDestroy can cancel them.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.job.JobScheduler
import android.os.Bundle
import android.text.SpannableString
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.ui.exercise.ActionButtonsActivity
import app.core.AppCoreEventUtils
import app.carousel.animation.TypefaceStyleSpan
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.format.StringFormatter
import app.integrity.IntegrityGuard as AssetCheckerA
import app.integrity.IntegrityGuard as AssetCheckerB
import fonts.FontLoader
import app.context.AppContextHolder
import app.config.ConfigFactory as PreloadTask
import face.yoga.exercise.massage.skincare.jobs.PlanVideoPreloadJobService
import java.util.Arrays

class GuideReady1Activity : ActionButtonsActivity() {

    /**
     * Holds every animator started by startRotation, so onDestroy can stop them.
     */
    val rotations = ArrayList<ObjectAnimator>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The service lookup uses as?, so a missing service skips both calls instead of throwing.
        // Cancelling job 1012 first drops any pending job with that id before the new preload job
        // is scheduled.
        try {
            val manager =
                getSystemService(NetUtils.decodeString("", "")) as? JobScheduler
            manager?.cancel(1012)
            manager?.schedule(
                PlanVideoPreloadJobService.JobInfoFactory.buildJobInfo(
                    this, PreloadTask(1)
                )
            )
            val str1 = NetUtils.decodeString("", "")
            val dateForApp = NetUtils.decodeString("", "")
        } catch (exc: Exception) {
            val str2 = NetUtils.decodeString("", "")
            exc.toString()
            exc.printStackTrace()
        }

        SettingsPrefs.putBoolean(this, NetUtils.decodeString("", ""), false)
    }

    override fun initViews() {
        super.initViews()

        val settingsUtil = AppCoreEventUtils
        val ready =
            SettingsPrefs.getBoolean(AppContextHolder.getContext(), NetUtils.decodeString("", ""), false)
        if (ready) {
            settingsUtil.sendCoreEventThrottled(
                AppContextHolder.getContext(),
                NetUtils.decodeString("", "")
            )
        }

        hideHelperView()

        val tvTitle = findViewById<TextView>(2131364867)
        val view111 = findViewById<AppCompatImageView>(2131363196)
        val view222 = findViewById<AppCompatImageView>(2131363197)

        // Integrity check: part of the value from AssetCheckerA must match the expected bytes
        try {
            // The slice covers indexes 1292 to 1322, which is 31 characters. A shorter fingerprint
            // throws, and the catch then calls fail.
            val part = AssetCheckerA.fingerprint(this).substring(1292, 1323)
            val bytes = part.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // Even milliseconds pick a random-length prefix comparison and odd ones a full array
            // comparison, so which check runs varies between calls.
            if (System.currentTimeMillis() % 2L == 0L) {
                // The limit lies in 0 until bytes.size / 2; for a 31-byte slice that is 0 to 14,
                // so up to 15 leading bytes are compared.
                val limit = AssetCheckerA.random.nextInt(0, bytes.size / 2)
                var index = 0
                var flag = 0
                while (true) {
                    if (index > limit) {
                        // This value is 0x8000000, the only flag that the check below treats as a
                        // pass.
                        flag = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        flag = 16
                        break
                    }
                    index++
                }
                // A mismatch leaves flag at 16, which gives a nonzero xor and calls fail; a fully
                // matched prefix gives zero.
                if ((flag xor 0x8000000) != 0) {
                    AssetCheckerA.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                AssetCheckerA.fail()
            }
        } catch (e: Exception) {
            // Any exception, such as an index out of range, counts as a failed check.
            e.printStackTrace()
            AssetCheckerA.fail()
        }

        // Integrity check: part of the value from AssetCheckerB must match the expected bytes
        try {
            // Same check against characters 4 to 34 of the second fingerprint. It runs after the
            // first, and each check can call fail on its own.
            val part = AssetCheckerB.fingerprint(this).substring(4, 35)
            val bytes = part.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2L == 0L) {
                val limit = AssetCheckerB.random.nextInt(0, bytes.size / 2)
                var index = 0
                var flag = 0
                while (true) {
                    if (index > limit) {
                        flag = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        flag = 16
                        break
                    }
                    index++
                }
                if ((flag xor 0x8000000) != 0) {
                    AssetCheckerB.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                AssetCheckerB.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AssetCheckerB.fail()
        }

        // The title text comes from the same resource that getValueResId returns.
        val fullString = getString(2132018739)
        val shortStartIndex =
            fullString.indexOf(StringFormatter.format("", "", fullString, "", ""))
        // If the marker is missing, lastIndexOf gives -1 and the end index becomes -4, which the
        // guard below rejects.
        val shortEndIndex = fullString.lastIndexOf(
            NetUtils.decodeString("", "")
        ) - 3

        var txt = fullString.replace(
            NetUtils.decodeString("", ""),
            ""
        )

        txt = txt.replace(
            NetUtils.decodeString("", ""),
            "",
        )

        val spannable = SpannableString(
            txt
        )
        // Both indexes are measured on the string before the markers are removed. 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        if (shortStartIndex != -1 && shortEndIndex >= 0) {
            val family = NetUtils.decodeString("", "")
            val typeface = FontLoader.load(2131296269, this)
            spannable.setSpan(
                TypefaceStyleSpan(typeface, family),
                shortStartIndex,
                shortEndIndex,
                33
            )
        }

        tvTitle.text = spannable

        startRotation(view111)
        startRotation(view222)
    }

    fun startRotation(view: AppCompatImageView) {
        // One full turn every 2000 ms at constant speed, repeated without end.
        val rotation = ObjectAnimator.ofFloat(view, NetUtils.decodeString("", ""), 0f, 360f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        rotation.start()
        rotations.add(rotation)
    }

    override fun onDestroy() {
        // The infinite animators have to be cancelled here, or they keep running and keep
        // references to the views.
        rotations.forEach { it.cancel() }
        super.onDestroy()
    }

    override fun getValueResId(): Int? = 2132018739

    /**
     * This page has no header resource.
     */
    override fun getHeaderResId(): Int? = null

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }
}
