/*
 * Handles the next button on a guide screen built on ActionButtonsActivity. It navigates forward
 * first, then compares a fixed slice of the text from ChecksumVerifier.readSignature with an
 * expected byte array, calling ChecksumVerifier.halt on a mismatch or on any exception, and then
 * runs ActivityGuard.check. The two resource ids feed the base class's header and value text.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import kotlin.text.Charsets
import hashing.HashGuard as ChecksumVerifier
import app.ui.exercise.ActionButtonsActivity
import app.guard.ActivityGuard
import app.strings.NetUtils

class GuideReady2EndActivity : ActionButtonsActivity() {

    companion object {
        init { NetUtils.decodeString("", "") }
    }

    override fun onNextClicked() {
        navigateForward(false)

        try {
            val checksum = ChecksumVerifier.readSignature(this).substring(1799, 1830)
            val charset = Charsets.UTF_8
            val actual = checksum.toByteArray(charset)
            val expected = "".toByteArray(charset)

            // On an even millisecond timestamp only a prefix of random length is compared; on an
            // odd one the whole arrays must match through contentEquals.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compares only a prefix of random length
                val last = ChecksumVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var state: Int
                while (true) {
                    if (index > last) {
                        state = 0x8000000
                        break
                    }
                    if (actual[index] != expected[index]) {
                        state = 16
                        break
                    }
                    index++
                }
                // state keeps 0x8000000 only when every checked byte matched, so any other value,
                // such as 16 from a mismatch, leads to halt.
                if ((state xor 0x8000000) != 0) {
                    ChecksumVerifier.halt()
                }
            } else if (!expected.contentEquals(actual)) {
                ChecksumVerifier.halt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ChecksumVerifier.halt()
        }
        // Runs after the comparison block on every path that returns from it.
        ActivityGuard.check(this)
    }

    override fun getHeaderResId(): Int? = 2132018741

    override fun getValueResId(): Int? = 2132018740
}
