/*
 * Sets the header, subtitle and value strings for this guide intro page and returns null for the
 * title resource. Once the view is ready, and only when a context exists, it runs the integrity
 * check and compares part of the app signature; a mismatch or an exception calls
 * SignatureGuardC.fail(). After that it gives the header title its font and a pixel text size.
 */
package app.guide2

import android.util.TypedValue
import android.widget.TextView
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.GuideActivity
import app.strings.NetUtils
import app.plan.ui.ScanResultSummaryFragment
import security.IntegrityChecker
import signing.SignatureGuardC
import java.util.Arrays

class IntroFragment : ScanResultSummaryFragment() {

    override fun getHeaderResId(): Int? = R.string.guide_intro_header
    override fun getSubtitleResId(): Int? = R.string.intro_subtitle
    override fun getValueResId(): Int? = R.string.guide_intro_value
    override fun getTitleResId(): Int? = null


    override fun onViewReady() {
        super.onViewReady()

        // header_title 使用 Marck Script 字体
        val headerTitle = findView(R.id.header_title) as TextView
        val ctx = context
        if (ctx != null) {
            IntegrityChecker.verify(ctx)
            // 校验应用签名，不一致时终止
            try {
                // Takes characters 25 up to 56, which is 31 characters. A shorter signature throws
                // StringIndexOutOfBoundsException, and the catch below sends that to fail().
                val signature = SignatureGuardC.readSignature(ctx).substring(25, 56)
                val actual = signature.toByteArray(kotlin.text.Charsets.UTF_8)
                val expected = "".toByteArray(kotlin.text.Charsets.UTF_8)
                // On an even millisecond only a prefix of random length is checked: with 31 bytes,
                // end is drawn from 0 to 14 and indices 0 to end are compared. On an odd
                // millisecond both arrays must be fully equal.
                if (System.currentTimeMillis() % 2 == 0L) {
                    val end = SignatureGuardC.random.nextInt(0, actual.size / 2)
                    var index = 0
                    var matched = true
                    while (index <= end) {
                        if (actual[index] != expected[index]) {
                            matched = false
                            break
                        }
                        index++
                    }
                    if (!matched) {
                        SignatureGuardC.fail()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureGuardC.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureGuardC.fail()
            }
            headerTitle.typeface = androidx.core.content.res.ResourcesCompat.getFont(ctx, R.font.marck_script_regular)
            // 设置字号（像素）
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_30))
        }
        val isGuide = activity is GuideActivity
    }

    companion object {
        init {
            NetUtils.decodeString("", "")
        }
    }
}
