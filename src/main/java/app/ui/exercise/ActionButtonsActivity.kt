/*
 * Abstract guide screen that shows an optional header, a value text and three buttons, where
 * subclasses choose the header and value strings. initViews must run after the base setup. It
 * looks up the views, attaches click handlers to the buttons and shrinks the text on small
 * screens. It then fills in the texts and checks a slice of the app signature, with any mismatch
 * or error reported through IntegrityChecker.fail.
 */
package app.ui.exercise

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.callbacks.GuideClickListener
import app.core.DisplayUtils
import app.systembars.StatusBarHelper
import face.yoga.exercise.massage.skincare.R
import integrity.IntegrityChecker
import java.util.Arrays

abstract class ActionButtonsActivity : GuideBaseActivity() {

    var headerText: TextView? = null
    var valueText: TextView? = null
    var firstButton: TextView? = null
    var secondButton: TextView? = null
    var thirdButton: TextView? = null
    /**
     * Wraps the header. It stays at its layout visibility unless getHeaderResId returns a
     * resource.
     */
    var container: View? = null

    /**
     * Final, so every subclass uses this layout, which must contain the view ids looked up in
     * initViews.
     */
    override final fun getContentLayoutId(): Int {
        return 2131558432
    }

    /**
     * Returning null leaves the header text unset and the container unchanged.
     */
    abstract fun getHeaderResId(): Int?

    abstract fun getValueResId(): Int?

    override final fun hasStandardTitle(): Boolean {
        return false
    }

    override final fun getSubtitleText(): String {
        return getString(2132018307)
    }

    override final fun onPageHidden() {

    }

    override fun initViews() {
        super.initViews()
        setSubtitleVisible(false)
        headerText = findViewById<TextView>(R.id.tv_header)
        container = findViewById<View>(R.id.tv_container)
        valueText = findViewById<TextView>(R.id.tv_value)
        firstButton = findViewById<TextView>(R.id.btn_first)
        secondButton = findViewById<TextView>(R.id.btn_second)
        thirdButton = findViewById<TextView>(R.id.btn_third)
        // The three buttons get three different handlers: a guide listener, an action listener and
        // a back listener.
        firstButton?.setOnClickListener(GuideClickListener(this, 2))
        secondButton?.setOnClickListener(ActionClickListener(this, 0))
        thirdButton?.setOnClickListener(BackClickListener(this))

        // If any of these views is missing, text sizing, text filling, the signature check and
        // status bar styling are all skipped.
        if (headerText == null || container == null || valueText == null) {
            return
        }

        // Small screens get smaller pixel text sizes from dimension resources, and other screens
        // keep the layout sizes.
        if (DisplayUtils.isDevice720x1208(this) || DisplayUtils.isSmallPhone(this)) {
            val headerTextSize = resources.getDimension(2131167280)
            headerText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerTextSize)
            val valueTextSize = resources.getDimension(2131167245)
            valueText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize)
        } else {
            DisplayUtils.isLargeSquareScreen(this)
        }

        val headerResId = getHeaderResId()
        if (headerResId != null) {
            container?.setVisibility(View.VISIBLE)
            headerText?.setText(headerResId)
        }

        val value = getValueResId()
        // Non-null assertion: a subclass returning null here throws a NullPointerException.
        valueText?.setText(value!!)

        // Compares a slice of the app signature with the expected bytes, either partly or in full
        try {
            // substring throws when the signature is shorter than 1419 characters, and the catch
            // below treats that as a failure.
            val signature = IntegrityChecker.getSignature(this).substring(1388, 1419)
            val signatureBytes = signature.toByteArray(Charsets.UTF_8)
            val expectedBytes = "".toByteArray(Charsets.UTF_8)
            // Clock parity decides between a partial prefix comparison and a full array
            // comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // For a 31-byte slice, nextInt(0, 15) gives 0 to 14, and the loop compares indices
                // 0 through checkLength inclusive.
                val checkLength = IntegrityChecker.random.nextInt(0, signatureBytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > checkLength) {
                        // 134217728 equals 0x8000000, so the xor below gives zero and no failure.
                        // The mismatch value 16 xors to a nonzero value and triggers fail.
                        result = 134217728
                        break
                    }
                    if (signatureBytes[index] != expectedBytes[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityChecker.fail()
                }
            } else if (!Arrays.equals(expectedBytes, signatureBytes)) {
                IntegrityChecker.fail()
            }
        } catch (e: Exception) {
            // Any exception from the lookup, slicing or comparison counts as a failed check.
            e.printStackTrace()
            IntegrityChecker.fail()
        }

        StatusBarHelper.setStatusBarStyle(this, true)
    }

}
