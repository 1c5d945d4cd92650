/*
 * Shows an "add cosmetic" tip screen for a scanned barcode, with two layouts picked by a supplied
 * type string. The barcode and scan source arrive as intent extras through Launcher, are saved and
 * restored under the same keys, and are read in onCreate before the base class runs. initViews
 * binds the views by id, styles them for the chosen type, then requests cosmetic data for the
 * barcode. Back navigation returns to ScanCosmeticActivity with the same scan source.
 */
package face.yoga.exercise.massage.skincare.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.analytics.AdConfig2
import app.callbacks.ClickDispatcher5
import app.callbacks.CosmeticTipSupplier
import app.callbacks.CourseOrTipClickHandler
import app.callback.CosmeticInfoCallback
import app.common.formatPlaceholdersWithSizeAndColor
import app.config.AppConfig
import app.cosmetic.request.CosmeticRequest
import strings.decodeString
import app.util3.AppUtils
import base.BaseActivity
import androidx.core.graphics.Insets as Insets2
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.vo.CosmeticBasicVo
import id.CosmeticAddBinding
import app.core.EventLogger

class TipCosmeticAddActivity : BaseActivity() {
    object Launcher {
        @JvmStatic
        fun start(context: Activity, barcode: String, scanSource: Int) {
            val intent = Intent(context, TipCosmeticAddActivity::class.java)
            intent.putExtra(EXTRA_BARCODE, barcode)
            intent.putExtra(EXTRA_SCAN_SOURCE, scanSource)
            context.startActivity(intent)
            // The enter animation is turned off only on SDK 35 and above; older versions keep the
            // default transition.
            if (Build.VERSION.SDK_INT >= 35) {
                context.overridePendingTransition(0, 0)
            }
        }
    }

    companion object {
        @JvmField
        val EXTRA_BARCODE = decodeString("", "")

        @JvmField
        val EXTRA_SCAN_SOURCE = decodeString("", "")

        /**
         * Joins "1", eleven decoded pieces and the cached AdConfig2 value into one string, rebuilt
         * on every call; onResume sends it with each logged event.
         */
        fun buildTrackingKey(): String {
            return "1" + decodeString("", "") + decodeString("", "") + decodeString("", "") + decodeString("", "") + decodeString("", "") + decodeString("", "") + decodeString("", "") + decodeString("", "") + decodeString("", "") + decodeString("", "") + decodeString("", "") + AdConfig2.getOrComputeCache(AppConfig.Holder.getInstance())
        }
    }

    /**
     * Computed once, on first access from initViews, then reused; the cast throws
     * ClassCastException if the supplier returns anything other than a String.
     */
    private val lazyType: String by lazy { CosmeticTipSupplier().invoke() as String }

    override fun getLayoutId() = R.layout.cosmetic_add
    /**
     * Assigned only in initViews; reading it earlier, for example in applyWindowInsets, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CosmeticAddBinding

    override fun initViews() {
        // The root is the first child of the content frame; if it is missing, the activity
        // finishes without binding anything.
        val root = findViewById<ViewGroup?>(android.R.id.content)?.getChildAt(0) ?: run {
            finish()
            return
        }
        // Id of the first required child view that could not be found
        var missingId = R.id.backTv
        // Each lookup sets missingId before searching, so when one returns null the block exits
        // with missingId naming the view that failed.
        val newBinding = run bind@{
            val backTv = AppUtils.findViewInChildren(root, missingId) as ImageView? ?: return@bind null
            missingId = R.id.noCosmeticBtn
            val noCosmeticBtn = AppUtils.findViewInChildren(root, missingId) as TextView? ?: return@bind null
            missingId = R.id.oilCosmeticCl
            val oilCosmeticCl = AppUtils.findViewInChildren(root, missingId) as LinearLayout? ?: return@bind null
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout; the
            // later updateLayoutParams calls depend on ConstraintLayout params.
            root as ConstraintLayout
            missingId = R.id.noCosmeticCl
            val noCosmeticCl = AppUtils.findViewInChildren(root, missingId) as AppCompatImageView? ?: return@bind null
            missingId = R.id.faceOilTv
            val faceOilTv = AppUtils.findViewInChildren(root, missingId) as TextView? ?: return@bind null
            missingId = R.id.ingredientTv
            val ingredientTv = AppUtils.findViewInChildren(root, missingId) as TextView? ?: return@bind null
            missingId = R.id.faceOilLvIv
            val faceOilLvIv = AppUtils.findViewInChildren(root, missingId) as AppCompatImageView? ?: return@bind null
            missingId = R.id.ingredientLvIv
            val ingredientLvIv = AppUtils.findViewInChildren(root, missingId) as AppCompatImageView? ?: return@bind null
            missingId = R.id.oilControlCl
            val oilControlCl = AppUtils.findViewInChildren(root, missingId) as LinearLayout? ?: return@bind null
            missingId = R.id.tipItemLl
            // tipItemLl must exist for binding to succeed, but the found view is not kept in the
            // binding.
            AppUtils.findViewInChildren(root, missingId) as LinearLayout? ?: return@bind null
            missingId = R.id.editHintTv
            val editHintTv = AppUtils.findViewInChildren(root, missingId) as LinearLayout? ?: return@bind null
            missingId = R.id.lineView1
            val lineView1 = AppUtils.findViewInChildren(root, missingId) ?: return@bind null
            missingId = R.id.lineView2
            val lineView2 = AppUtils.findViewInChildren(root, missingId) ?: return@bind null
            missingId = R.id.cosmeticNameTv
            val cosmeticNameTv = AppUtils.findViewInChildren(root, missingId) as TextView? ?: return@bind null
            CosmeticAddBinding(
                backTv = backTv,
                noCosmeticBtn = noCosmeticBtn,
                oilCosmeticCl = oilCosmeticCl,
                noCosmeticCl = noCosmeticCl,
                faceOilTv = faceOilTv,
                ingredientTv = ingredientTv,
                faceOilLvIv = faceOilLvIv,
                ingredientLvIv = ingredientLvIv,
                oilControlCl = oilControlCl,
                editHintTv = editHintTv,
                lineView1 = lineView1,
                lineView2 = lineView2,
                cosmeticNameTv = cosmeticNameTv
            )
        }
        // A missing view is reported by its full resource name instead of failing later on a null
        // view.
        if (newBinding == null) {
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException(decodeString("", "") + resourceName)
        }
        binding = newBinding
        // There is no else branch: a type matching neither pair leaves every view as the layout
        // declared it.
        when (lazyType) {
            decodeString("", ""), decodeString("", "") -> {
                binding.oilCosmeticCl.visibility = View.GONE
                binding.noCosmeticCl.visibility = View.VISIBLE
                binding.editHintTv.visibility = View.VISIBLE
                // Within the first pair, one value gets the light image and any other value gets
                // the dark one.
                if (lazyType == decodeString("", ""))
                    binding.noCosmeticCl.setImageResource(R.drawable.ic_add_smartphone)
                else binding.noCosmeticCl.setImageResource(R.drawable.ic_add_smartphone_dark)
                val marginTop = resources.getDimensionPixelOffset(R.dimen.dp15)
                binding.oilControlCl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = marginTop
                }
                val top = resources.getDimensionPixelOffset(R.dimen.dp40)
                // A negative margin pulls the title up by the dp40 offset; the second branch sets
                // it back to 0.
                binding.cosmeticNameTv.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = -top
                }
                val text = resources.getString(R.string.title_oil_cosmetic_add)
                val secondaryColor = getColor(R.color.secondary_color)
                // start and end are found in the raw text, but the colour span is applied to
                // plainText, which has the markers removed.
                val start = text.indexOf(decodeString("", ""))
                // The end is three characters before the last marker; for example, a last marker
                // at index 20 ends the span at 17.
                val end = text.lastIndexOf(decodeString("", "")) - 3
                val plainText = text.replace(decodeString("", ""), "").replace(decodeString("", ""), "")
                val spanText: SpannableString
                // The span is applied only when the first marker is found and the end lies after
                // it; otherwise the title shows plain text with no colour.
                if (start != -1 && end > start) {
                    spanText = SpannableString(plainText)
                    spanText.setSpan(ForegroundColorSpan(secondaryColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    spanText = SpannableString(plainText)
                }
                binding.cosmeticNameTv.text = spanText
                binding.faceOilLvIv.setImageResource(R.drawable.ic_drawer_ingredient)
                binding.ingredientLvIv.setImageResource(R.drawable.ic_drawer_ingredient)
                binding.faceOilTv.text = resources.getString(R.string.tip_face_oil)
                val hintTextAddCosmetic = resources.getString(R.string.hint_text_add_cosmetic)
                binding.ingredientTv.text = hintTextAddCosmetic
                binding.noCosmeticBtn.text = resources.getString(R.string.btn_text_no_cosmetic)
            }
            decodeString("", ""), decodeString("", "") -> {
                binding.oilCosmeticCl.visibility = View.VISIBLE
                binding.noCosmeticCl.visibility = View.GONE
                binding.editHintTv.visibility = View.GONE
                val marginTop = resources.getDimensionPixelOffset(R.dimen.dp5)
                binding.oilControlCl.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = marginTop
                }
                binding.cosmeticNameTv.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = 0
                }
                val text = resources.getString(R.string.add_cosmetic_options)
                // The same string is passed as both text arguments, with empty strings for the
                // other two.
                val spanText = formatPlaceholdersWithSizeAndColor("", "", text, text)
                binding.cosmeticNameTv.text = spanText
                binding.faceOilLvIv.setImageResource(R.drawable.ic_add_cosmetic_oil)
                binding.ingredientLvIv.setImageResource(R.drawable.ic_add_cosmetic_oil)
                val hintTextAddCosmetic = resources.getString(R.string.btn_text_add_cosmetic_oil)
                binding.noCosmeticBtn.text = hintTextAddCosmetic
            }
        }
        var bar = barcode
        // With no barcode there is nothing to look up, so the screen closes before the request is
        // made or any listener is attached.
        if (bar.isNullOrEmpty()) {
            finish()
            return
        }
        // The button starts disabled while the request runs; only the else branch below re-enables
        // it directly.
        binding.noCosmeticBtn.isEnabled = false
        bar = barcode
        if (!bar.isNullOrEmpty())
            CosmeticRequest.getCosmeticData(
                bar,
                CosmeticInfoCallback(this))
        else binding.noCosmeticBtn.isEnabled = true
        binding.backTv.setOnClickListener(ClickDispatcher5(this, 1))
        binding.noCosmeticBtn.setOnClickListener(CourseOrTipClickHandler(this, 1))
    }

    /**
     * The back button gets a top margin equal to the top inset, which keeps it below the system
     * bars.
     */
    override fun applyWindowInsets(v: View, hasCutout: Boolean, insets: Insets2) {
        super.applyWindowInsets(v, hasCutout, insets)
        binding.backTv.updateLayoutParams<ConstraintLayout.LayoutParams> {
            this.topMargin = insets.top
        }
    }

    override fun onBackPressed() {
        // Passes the stored scan source back to the scanner, then finishes so this screen leaves
        // the back stack.
        ScanCosmeticActivity.Launcher.start(this, faceWashDialogShowCount)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On a fresh start, values come from the launching intent; after recreation, they come
        // from the saved bundle under the same keys, and a missing source defaults to 0.
        if (savedInstanceState == null) {
            barcode = intent.getStringExtra(EXTRA_BARCODE)
            faceWashDialogShowCount = intent.getIntExtra(EXTRA_SCAN_SOURCE, 0)
        } else {
            barcode = savedInstanceState.getString(EXTRA_BARCODE)
            faceWashDialogShowCount = savedInstanceState.getInt(EXTRA_SCAN_SOURCE)
        }
        // barcode and faceWashDialogShowCount are filled before super.onCreate, so any code it
        // runs already sees them.
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Logs an event on every resume, not just the first, with a freshly built tracking key.
        EventLogger.logEvent(this, decodeString("", ""), buildTrackingKey())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the intent-extra keys so onCreate can restore both values with the same
        // lookups.
        outState.putString(EXTRA_BARCODE, barcode)
        outState.putInt(EXTRA_SCAN_SOURCE, faceWashDialogShowCount)
    }

    /**
     * 扫描到的产品条码
     */
    var barcode: String? = null

    var cosmetic: CosmeticBasicVo? = null

    /**
     * 来源
     */
    var faceWashDialogShowCount: Int = 0
}
