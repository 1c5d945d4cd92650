/*
 * Guide page that, when Next is pressed, first requests forward navigation. It then runs the same
 * fingerprint slice comparison seen in the other guide page, calling fail on a mismatch or an
 * exception, and logs the screen last. Its text and header come from the two resource IDs it
 * returns.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import app.ui.exercise.ActionButtonsActivity
import app.strings.NetUtils
import app.integrity.IntegrityGuard as AssetCheckerC
import app.tracking.EventTracker as ScreenLogger
import java.util.Arrays

class GuideReady2Activity : ActionButtonsActivity() {

    override fun onNextClicked() {
        navigateForward(false)
        // Integrity check: part of the value from AssetCheckerC must match the expected bytes
        try {
            // Compares characters 1118 to 1148. Forward navigation has already been requested, so
            // this check runs after it.
            val part = AssetCheckerC.fingerprint(this).substring(1118, 1149)
            val bytes = part.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // Even milliseconds pick the random prefix comparison and odd ones the full array
            // comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = AssetCheckerC.random.nextInt(0, bytes.size / 2)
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
                // A pass needs flag to equal 0x8000000; the 16 set on a mismatch calls fail.
                if ((flag xor 0x8000000) != 0) {
                    AssetCheckerC.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                AssetCheckerC.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AssetCheckerC.fail()
        }
        // The screen is logged last, after navigation and the check.
        ScreenLogger.log(this)
    }

    override fun getValueResId(): Int? = 2132017798

    override fun getHeaderResId(): Int? = 2132017727

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }
}
