/*
 * Runs the screen where a user fills in a scanned cosmetic. onCreateView inflates the layout and
 * builds CosmeticInputBinding by hand. onViewReady then reads saved values from the
 * activity-scoped CosmeticInputViewModel, fills the title, brand and saved-value fields, and wires
 * the click and text listeners. If the view model's handle holds no scan string, the screen
 * instead starts ScanCosmeticActivity and finishes the host activity. Title and brand changes come
 * back through showTitle, setBrandText and the name dialog, and the dialog writes the entered name
 * into viewModel.cosmetic.
 */
package app.cosmetic.camera

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.callback.DeviceTypeCallback
import app.callbacks.ClickDispatcher
import app.callbacks.DeferredActionRunnable2
import app.callbacks.ViewClickDispatcher
import app.carousel.animation.FeedbackTextWatcher
import app.dialog.TypedClickListener
import app.strings.NetUtils
import app.transfer.CosmeticInputViewModel
import base.BaseFragment
import com.makeramen.roundedimageview.RoundedImageView
import app.context.AppContextHolder
import app.core.EventLogger
import databinding.CosmeticInputBinding
import app.audio2.isFragmentAlive
import face.yoga.exercise.massage.skincare.activity.CosmeticInputActivity
import face.yoga.exercise.massage.skincare.activity.ScanCosmeticActivity
import face.yoga.exercise.massage.skincare.dialog.CosmeticNameEtDialog
import face.yoga.exercise.massage.skincare.dialog.LifecycleDialog
import fonts.FontLoader
import androidx.core.graphics.Insets as Insets2
import org.json.JSONObject

class CosmeticInputFragment : BaseFragment() {
    companion object {
        const val requestCode = 0
        init {
            NetUtils.decodeString("", "")
        }
    }

    /**
     * Assigned only inside onCreateView. applyPadding, getContentView, onViewReady and the helpers
     * all read it, so they must run after the view exists, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CosmeticInputBinding
    /**
     * Scoped to the host activity, so its handle and cosmetic are shared with that activity and
     * outlive this fragment's view.
     */
    val viewModel: CosmeticInputViewModel by activityViewModels()

    override fun applyPadding(
        root: View?,
        insets: Insets2?,
    ) {
        // Without insets nothing is resized, and the heights keep their XML values.
        if (insets == null) return
        // Only the top padding changes; left, right and bottom keep whatever the root already had.
        root?.setPadding(root.paddingLeft, insets.top, root.paddingRight, root.paddingBottom)
        val viewlayoutParams = resources.getDimensionPixelOffset(2131165730)
        NetUtils.decodeString("", "")
        run {
            val layoutParams = binding.topBackground.layoutParams as ConstraintLayout.LayoutParams
            // Height is the base dimension plus the bottom inset: a base of 200px with a 48px
            // inset gives 248px. It is recomputed from the resource on each call, so repeated
            // inset passes do not add up.
            layoutParams.height = viewlayoutParams + insets.bottom
            binding.topBackground.layoutParams = layoutParams
        }
        val spaceHeight = resources.getDimensionPixelOffset(2131165736)
        NetUtils.decodeString("", "")
        run {
            val layoutParams = binding.topSpace.layoutParams as ConstraintLayout.LayoutParams
            // Same rule for the spacer: its own base dimension plus insets.bottom.
            layoutParams.height = spaceHeight + insets.bottom
            binding.topSpace.layoutParams = layoutParams
        }
    }

    /**
     * Returns the root of the hand-built binding, so it depends on onCreateView having run.
     */
    override fun getContentView(): View {
        NetUtils.decodeString("", "")
        return binding.rootLayout
    }

    override fun setupViews() {
    }

    /**
     * Same layout id that onCreateView inflates.
     */
    override fun getLayoutId(): Int {
        return 2131558731
    }

    override fun onViewReady() {
        val hasScanned =
            viewModel.handle
                .get(
                    NetUtils.decodeString("", ""),
                ) as String? ?: ""
        // An empty or missing value starts the scan screen with the activity's source and finishes
        // the host, and none of the views below get wired. If the host is not a
        // CosmeticInputActivity, the method still returns here without wiring anything.
        if (hasScanned.isEmpty()) {
            (getActivity() as? CosmeticInputActivity)?.run {
                ScanCosmeticActivity.Launcher.start(this, source)
                finish()
            }
            return
        }
        // May be null; a null value leaves savedValueText showing no text.
        val photoPath =
            viewModel.handle
                .get(
                    NetUtils.decodeString(
                        "",
                        "",
                    ),
                ) as String?
        binding.savedValueText.text = photoPath

        val inputHint = resources.getString(2132018297)
        val placeholder =
            DeviceTypeCallback.formatValue(
                "",
                "",
                inputHint,
                inputHint,
            )
        // Hint and the two-line, end-ellipsized limit are set before any title is shown; showTitle
        // applies the same limit again.
        binding.titleText.hint = placeholder
        binding.titleText.maxLines = 2
        binding.titleText.ellipsize = TextUtils.TruncateAt.END

        val baseRunnable = DeferredActionRunnable2(this, 3)
        // Posted to contentLayout, so the runnable runs on a later pass of the view's message
        // queue rather than inside onViewReady.
        binding.contentLayout.post(baseRunnable)
        // The observer is tied to this fragment's lifecycle, so it stops receiving updates once
        // the fragment is destroyed.
        viewModel.basicInfo.observe(this, CosmeticBasicObserver(this))
        // Each listener receives this fragment plus an integer. brandText gets both a text watcher
        // and a click listener.
        val clickListener = ActionClickListener(this, 0)
        binding.startIcon.setOnClickListener(clickListener)
        val typedListener = TypedClickListener(this, 1)
        binding.actionIcon.setOnClickListener(typedListener)
        NetUtils.decodeString("", "")
        val watcher = FeedbackTextWatcher(this, 1)
        binding.brandText.addTextChangedListener(watcher)
        val listenerAction = app.ui.exercise.ActionClickListener(this, 2)
        binding.titleText.setOnClickListener(listenerAction)
        val dispatcher = ClickDispatcher(this, 3)
        binding.brandText.setOnClickListener(dispatcher)
        val viewDispatcher = ViewClickDispatcher(this, 3)
        binding.actionText.setOnClickListener(viewDispatcher)
        val pickedTitle = viewModel.cosmetic.getTitle()
        // Restores an earlier pick. If either the title or the brand is non-empty, both are shown,
        // so a brand with no title leaves titleText empty and in the empty-title font.
        if (!pickedTitle.isNullOrEmpty() || !viewModel.cosmetic.getBrand().isNullOrEmpty()) {
            showTitle(viewModel.cosmetic.getTitle())
            val selectedBrand = viewModel.cosmetic.getBrand()
            binding.brandText.text = selectedBrand
        }
        // showNameDialog puts true into the handle before showing. A Boolean true read here
        // reopens the dialog with the current title; null or false does nothing.
        val isShowDialog = viewModel.handle.get(NetUtils.decodeString("", "")) as Boolean?
        if (isShowDialog == true) {
            showNameDialog(viewModel.cosmetic.getTitle())
        }
    }

    fun showTitle(title: String?) {
        binding.titleText.text = title
        // Null or empty text and a real title get different font resources.
        if (title.isNullOrEmpty()) {
            binding.titleText.typeface = FontLoader.load(2131296268, AppContextHolder.get())
        } else {
            binding.titleText.typeface = FontLoader.load(2131296269, AppContextHolder.get())
        }
        binding.titleText.maxLines = 2
        binding.titleText.ellipsize = TextUtils.TruncateAt.END
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToRoot false; the caller of onCreateView attaches the returned view.
        val view = inflater.inflate(2131558731, container, false)
        // Every required child must exist; otherwise the first missing id is reported by name.
        var missingId = 2131361962
        // missingId is advanced before each lookup. When a lookup returns null, the run block
        // exits and missingId holds exactly that child's id. Some ids are only checked for
        // presence and are not kept in the binding.
        run {
            ViewBindings.findChildViewById<TextView>(view, 2131361962) ?: return@run
            missingId = 2131362021
            val startIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362021) ?: return@run
            missingId = 2131362030
            val savedValueLabel = ViewBindings.findChildViewById<TextView>(view, 2131362030) ?: return@run
            missingId = 2131362031
            val savedValueText = ViewBindings.findChildViewById<TextView>(view, 2131362031) ?: return@run
            missingId = 2131362079
            val brandLabel = ViewBindings.findChildViewById<TextView>(view, 2131362079) ?: return@run
            missingId = 2131362080
            val brandText = ViewBindings.findChildViewById<TextView>(view, 2131362080) ?: return@run
            missingId = 2131362167
            val middleSpace = ViewBindings.findChildViewById<Space>(view, 2131362167) ?: return@run
            missingId = 2131362270
            val actionIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362270) ?: return@run
            missingId = 2131362305
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362305) ?: return@run
            missingId = 2131362316
            val actionText = ViewBindings.findChildViewById<TextView>(view, 2131362316) ?: return@run
            missingId = 2131362317
            val topBackground = ViewBindings.findChildViewById<View>(view, 2131362317) ?: return@run
            missingId = 2131362326
            ViewBindings.findChildViewById<LinearLayout>(view, 2131362326) ?: return@run
            missingId = 2131362327
            ViewBindings.findChildViewById<LinearLayout>(view, 2131362327) ?: return@run
            missingId = 2131362328
            val imageCard = ViewBindings.findChildViewById<CardView>(view, 2131362328) ?: return@run
            missingId = 2131362329
            val cardImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362329) ?: return@run
            missingId = 2131362343
            ViewBindings.findChildViewById<LinearLayout>(view, 2131362343) ?: return@run
            missingId = 2131362345
            ViewBindings.findChildViewById<RoundedImageView>(view, 2131362345) ?: return@run
            missingId = 2131362346
            ViewBindings.findChildViewById<RoundedImageView>(view, 2131362346) ?: return@run
            missingId = 2131362347
            ViewBindings.findChildViewById<RoundedImageView>(view, 2131362347) ?: return@run
            // The inflated root must itself be a ConstraintLayout, or this cast throws
            // ClassCastException. It is passed to the binding twice.
            val rootLayout = view as ConstraintLayout
            missingId = 2131363689
            val titleLabel = ViewBindings.findChildViewById<TextView>(view, 2131363689) ?: return@run
            missingId = 2131363690
            val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363690) ?: return@run
            missingId = 2131364320
            val topSpace = ViewBindings.findChildViewById<Space>(view, 2131364320) ?: return@run
            missingId = 2131364423
            val firstDivider = ViewBindings.findChildViewById<View>(view, 2131364423) ?: return@run
            missingId = 2131364424
            val secondDivider = ViewBindings.findChildViewById<View>(view, 2131364424) ?: return@run
            missingId = 2131364654
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364654) ?: return@run
            missingId = 2131364665
            ViewBindings.findChildViewById<Space>(view, 2131364665) ?: return@run
            // binding is assigned only after every lookup has succeeded, so a layout with a
            // missing child never leaves a half-filled binding.
            this.binding =
                CosmeticInputBinding(
                    rootLayout,
                    startIcon,
                    savedValueLabel,
                    savedValueText,
                    brandLabel,
                    brandText,
                    middleSpace,
                    actionIcon,
                    contentLayout,
                    actionText,
                    topBackground,
                    imageCard,
                    cardImage,
                    rootLayout,
                    titleLabel,
                    titleText,
                    topSpace,
                    firstDivider,
                    secondDivider,
                )
            return rootLayout
        }
        // Reached only after a failed lookup. The resource name of missingId is appended to the
        // message, so the crash names the absent view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(NetUtils.decodeString("", "") + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // Nothing is logged when isFragmentAlive(true) reports true.
        if (isFragmentAlive(true)) return
        // Payload comes from the host's buildPayload(1, false); any other host logs with null
        // data.
        val dataString =
            when (val parentActivity = getActivity()) {
                is CosmeticInputActivity -> parentActivity.buildPayload(1, false)
                else -> null
            }
        EventLogger.logEvent(
            requireContext(),
            NetUtils.decodeString("", ""),
            dataString,
        )
    }

    fun showNameDialog(s: String?) {
        // Returns early under the same isFragmentAlive check as onResume.
        if (isFragmentAlive(true)) return
        // Marks the dialog as open in the handle; onViewReady reads this back to decide whether to
        // reopen it.
        viewModel.handle.put(true, NetUtils.decodeString("", ""))

        val dialog =
            CosmeticNameEtDialog.Companion
                .showDialog(
                    false,
                    checkNotNull(getActivity()),
                    s,
                ).apply {
                    callback = (
                        object : LifecycleDialog.DialogCallback {
                            // Cancelling leaves the title and the view model unchanged.
                            override fun onCancel() {
                            }

                            override fun onPayResult(data: JSONObject?) {
                                // The result can arrive after the fragment's state has changed, so
                                // the same check runs again before any view is touched.
                                if (this@CosmeticInputFragment.isFragmentAlive(true)) return
                                val name = data?.getString(NetUtils.decodeString("", ""))
                                // A null or empty name is ignored. Otherwise the view model and
                                // the title view are updated together, so both hold the same name.
                                if (!name.isNullOrEmpty()) {
                                    viewModel.cosmetic.setTitle(name)
                                    showTitle(name)
                                }
                            }
                        }
                    )
                    // A dismiss listener holding this fragment is attached separately from the
                    // result callback.
                    setOnDismissListener(ClearSavedStateDismissListener(this@CosmeticInputFragment))
                }.also {
                    it.show()
                }
    }

    fun setBrandText(brand: String?) {
        if (isFragmentAlive(true)) return
        // A null or empty brand keeps the current text rather than blanking it.
        if (brand.isNullOrEmpty()) return
        binding.brandText.text = brand
    }

    /**
     * Getter that returns the same activity-scoped view model under another name.
     */
    val viewModel1: CosmeticInputViewModel get() = this.viewModel
}
