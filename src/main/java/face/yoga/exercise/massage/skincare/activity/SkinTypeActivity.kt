/*
 * Shows a selection screen of five option rows that share one item layout, filling each row's
 * icon, title and description through the companion lookup helpers and giving each row, the back
 * icon and the footer its own click handler object. initViews first runs an integrity check, then
 * binds the views and loads the stored selection into selectedType. updateCheckStates ticks the
 * checkbox of the row whose position matches selectedType. It runs on every onResume, so a
 * selectedType changed while the screen was hidden is shown on return. It depends on initViews
 * having bound the row fields first; until then every lookup is null and nothing changes.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.core.view.ViewCompat
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import base.BaseActivity
import app.callbacks.BreathingClickHandler
import app.callbacks.ClickActionDispatcher
import app.callbacks.CosmeticIngredientClickHandler
import app.callbacks.MultiActionClickListener6
import app.callbacks.NavigationClickListener2
import app.callbacks.SkinTypeActionHandler
import app.callbacks.SkinTypeClickHandler
import app.callbacks.SkinTypeInsetsListener
import app.events.CaptureHelper
import face.yoga.exercise.massage.skincare.R
import integrity.IntegrityCheck
import app.log2.SettingsPrefs
import screen.ScreenHelper
import app.strings.NetUtils
import java.util.Arrays

class SkinTypeActivity : BaseActivity() {
    /**
     * The five option fields hold included row layouts; each row contains the same child ids
     * (typeCheckBox, optionImageView, titleTv, subtitleTv), which the companion helpers look up.
     */
    var firstOption: View? = null
    var secondOption: View? = null
    var thirdOption: View? = null
    var fourthOption: View? = null
    var fifthOption: View? = null
    var footerView: TextView? = null
    var backIcon: ImageView? = null
    var titleView: TextView? = null
    /**
     * Row index checked by updateCheckStates, 0 for firstOption through 4 for fifthOption; any
     * other value leaves every checkbox unchecked.
     */
    @JvmField var selectedType = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_skin_type
    }

    override fun initViews() {
        ScreenHelper.setup(this)
        // Integrity check: on even milliseconds only a random-length prefix is compared, otherwise the whole value
        try {
            // Only characters 122 to 152 (31 chars) are checked; a shorter value makes substring
            // throw, which the catch below handles as a failure.
            val value = IntegrityCheck.read(this).substring(122, 153)
            val bytes = value.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The parity of the current time picks the branch, so identical input can be checked
            // two different ways on different launches.
            if (System.currentTimeMillis() % 2 == 0L) {
                // nextInt's upper bound is exclusive and the loop below is inclusive; with 31
                // bytes the bound is 15, so between 1 and 15 leading bytes are compared.
                val end = IntegrityCheck.random.nextInt(0, bytes.size / 2)
                var matches = true
                for (index in 0..end) {
                    if (bytes[index] != expected[index]) {
                        matches = false
                        break
                    }
                }
                if (!matches) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        backIcon = findViewById(R.id.backIv)
        titleView = findViewById(R.id.titleTv)
        firstOption = findViewById(R.id.itemDry)
        secondOption = findViewById(R.id.itemOil)
        thirdOption = findViewById(R.id.itemSensi)
        fourthOption = findViewById(R.id.itemBreath)
        fifthOption = findViewById(R.id.lastItem)
        footerView = findViewById(R.id.skinFooter)
        // Only the field is set here; the checkboxes reflect it once updateCheckStates runs from
        // onResume.
        selectedType = SettingsPrefs.getIntOr(this, DEFAULT_TYPE, NetUtils.decodeString("", ""))

        backIcon?.let {
            // requestApplyInsets asks for a fresh insets pass, so the new listener also runs for
            // insets that were delivered before it was attached.
            ViewCompat.setOnApplyWindowInsetsListener(it, SkinTypeInsetsListener(it, this))
            ViewCompat.requestApplyInsets(it)
        }
        backIcon?.setOnClickListener(SkinTypeClickHandler(this, 0))
        titleView?.let {
            val brown = getString(R.string.brcolor)
            CaptureHelper.setFormattedText("", "", brown, brown, it)
        }

        // Each row gets the same four steps: icon, title, description, then a click handler built
        // from this activity and an int argument.
        findOptionImage(firstOption)?.setImageResource(R.drawable.ic_skin_type_nor)
        findTitleView(firstOption)?.text = getString(R.string.tt7)
        findDescriptionView(firstOption)?.text = getString(R.string.users)
        firstOption?.setOnClickListener(SkinTypeActionHandler(this, 0))

        findOptionImage(secondOption)?.setImageResource(R.drawable.ic_skin_type_oily)
        findTitleView(secondOption)?.text = getString(R.string.tt9)
        findDescriptionView(secondOption)?.text = getString(R.string.users2)
        secondOption?.setOnClickListener(MultiActionClickListener6(this, 2))

        findOptionImage(thirdOption)?.setImageResource(R.drawable.whtns)
        findTitleView(thirdOption)?.text = getString(R.string.tt8)
        findDescriptionView(thirdOption)?.text = getString(R.string.users4)
        thirdOption?.setOnClickListener(CosmeticIngredientClickHandler(this, 0))

        findOptionImage(fourthOption)?.setImageResource(R.drawable.caozuoshuhuang)
        findTitleView(fourthOption)?.text = getString(R.string.tt0)
        findDescriptionView(fourthOption)?.text = getString(R.string.yys)
        fourthOption?.setOnClickListener(BreathingClickHandler(this, 0))

        findOptionImage(fifthOption)?.setImageResource(R.drawable.ic_toner_skin)
        findTitleView(fifthOption)?.text = getString(R.string.color90txt)
        findDescriptionView(fifthOption)?.text = getString(R.string.desework)
        fifthOption?.setOnClickListener(NavigationClickListener2(this, 1))

        footerView?.setOnClickListener(ClickActionDispatcher(this, 1))
    }

    fun updateCheckStates() {
        // DRY_TYPE is 0, so this matches the literal indices 1 to 4 used by the rows below.
        findCheckBox(firstOption)?.isChecked = selectedType == DRY_TYPE
        findCheckBox(secondOption)?.isChecked = selectedType == 1
        findCheckBox(thirdOption)?.isChecked = selectedType == 2
        findCheckBox(fourthOption)?.isChecked = selectedType == 3
        findCheckBox(fifthOption)?.isChecked = selectedType == 4
    }

    override fun onResume() {
        super.onResume()
        updateCheckStates()
    }

    companion object {
        /**
         * Each helper returns null if the row is null or does not contain the id, so callers can
         * chain with ?. safely.
         */
        fun findCheckBox(view: View?): CheckBox? {
            return view?.findViewById(R.id.typeCheckBox)
        }

        fun findOptionImage(view: View?): ImageView? {
            return view?.findViewById(R.id.optionImageView)
        }

        fun findDescriptionView(view: View?): TextView? {
            return view?.findViewById(R.id.subtitleTv)
        }

        fun findTitleView(view: View?): TextView? {
            return view?.findViewById(R.id.titleTv)
        }

        private const val DRY_TYPE = 0
        private const val DEFAULT_TYPE = 0
    }
}
