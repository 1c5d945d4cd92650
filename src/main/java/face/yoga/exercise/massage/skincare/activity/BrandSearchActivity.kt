/*
 * Runs a brand search screen that lets the user pick a cosmetic brand and returns it to the
 * caller. It builds its view binding by hand and restyles the SearchView's inner text field and
 * icons. Brands come from the weakly cached list in the companion object when it holds items, or
 * else from a network search with an empty keyword. searchBrands sends each request with a
 * callback that keeps the keyword, and deliverBrand hands results back to the UI thread.
 * finishWithResult puts the chosen brand into the result intent, and onDestroy dismisses the
 * dialog, detaches the keyboard observer and drops the cache.
 */
package face.yoga.exercise.massage.skincare.activity

import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tasks2.UiTaskRunnable as PostedRunnable
import app.tasks2.UiActionRunnable
import app.audio2.AudioFileUtil
import app.callbacks.ClickActionHandler as BackClickListener
import app.callbacks.BrandResultCallback
import app.callbacks.BrandRunnable
import app.callbacks.BrandSearchCallback2 as BrandSearchCallback
import app.callbacks.ClickActionHandler as CancelClickListener
import app.callbacks.ViewClickListener2 as ClearClickListener
import app.callbacks.ItemSpacingDecoration
import app.callbacks.OffsetListener
import app.callbacks.BrandQueryListener as SearchQueryListener
import app.config.AppConfig
import app.core.KeyboardObserver
import app.cosmetic.request.CosmeticRequest
import app.databinding.BrandSearchBinding
import app.databinding.SearchBarBinding
import app.exercise.ExerciseLoader
import fonts.FontLoader
import androidx.core.graphics.Insets as Insets2
import app.strings.StringCodec
import app.systembars.PlayerViewHost
import app.listeners.TaskRunner as UiTaskRunnable
import app.views.ViewFinder
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.CosmeticNameEtDialog
import face.yoga.exercise.massage.skincare.vo.CosmeticBrandVo
import java.lang.ref.WeakReference

class BrandSearchActivity : BaseActivity() {

    companion object {
        @JvmField
        var cachedBrands: WeakReference<ArrayList<CosmeticBrandVo>>? = null
    }

    lateinit var binding: BrandSearchBinding
    var adapter: BrandAdapter? = null
    var selectedPosition = 0
    /**
     * Dismissed in onDestroy when it is still showing, then released.
     */
    @JvmField var nameDialog: CosmeticNameEtDialog? = null
    /**
     * The SearchView's internal EditText; it stays null if that lookup fails inside the try block
     * in initViews.
     */
    var searchInput: EditText? = null

    override fun getLayoutId(): Int = R.layout.brand_search

    /**
     * Moves the search bar below the status bar by setting its top margin to the top inset; the
     * params are assigned back so the change takes effect.
     */
    override fun applyWindowInsets(view: View, applyTop: Boolean, insets: Insets2) {
        super.applyWindowInsets(view, applyTop, insets)
        val barsRoot = binding.searchBar.root
        val params = barsRoot.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = insets.top
        barsRoot.layoutParams = params
    }

    override fun initViews() {
        // The first child of android.R.id.content is the root of the inflated layout; without it
        // nothing can be bound, so the activity finishes at once.
        val contentView = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        if (contentView == null) {
            finish()
            return
        }
        // Every required view is looked up by id, and a missing one throws a NullPointerException
        // that names the missing resource.
        val name = ViewFinder.findChildViewById(contentView, R.id.brand_back) as TextView?
            ?: throw NullPointerException(StringCodec.ls("", "") + contentView.resources.getResourceName(R.id.brand_back))
        val top = ViewFinder.findChildViewById(contentView, R.id.brand_empty_layout) as LinearLayout?
            ?: throw NullPointerException(StringCodec.ls("", "") + contentView.resources.getResourceName(R.id.brand_empty_layout))
        val rv = ViewFinder.findChildViewById(contentView, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException(StringCodec.ls("", "") + contentView.resources.getResourceName(R.id.recycler_view))
        val bars = ViewFinder.findChildViewById(contentView, R.id.searchBar)
            ?: throw NullPointerException(StringCodec.ls("", "") + contentView.resources.getResourceName(R.id.searchBar))
        // The cancel button and the SearchView are looked up inside the search bar rather than the
        // whole layout.
        val empty = ViewFinder.findChildViewById(bars, R.id.cancel) as TextView?
            ?: throw NullPointerException(StringCodec.ls("", "") + bars.resources.getResourceName(R.id.cancel))
        val search = ViewFinder.findChildViewById(bars, R.id.search_view) as SearchView?
            ?: throw NullPointerException(StringCodec.ls("", "") + bars.resources.getResourceName(R.id.search_view))

        binding = BrandSearchBinding(name, top, rv, SearchBarBinding(bars as ConstraintLayout, empty, search))

        val decor = window?.decorView
        // Attached to the decor view here and detached from the same view in onDestroy.
        decor?.let { KeyboardObserver.attach(it, OffsetListener(this)) }

        val recyclerView = binding.recyclerView
        recyclerView.addItemDecoration(ItemSpacingDecoration(recyclerView))
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = BrandAdapter(BrandResultCallback(this, 0))
        recyclerView.adapter = adapter

        // All SearchView styling sits in one try block, so a failed lookup of an internal view is
        // only logged and the rest of initViews still runs.
        try {
            searchInput = binding.searchBar.searchView.findViewById(R.id.search_src_text)
            searchInput?.let { input ->
                input.filters = arrayOf(InputFilter.LengthFilter(80))
                input.setTextColor(input.resources.getColor(R.color.subTitle_color))
                input.setHintTextColor(input.resources.getColor(R.color.hintText_color))

                input.typeface = FontLoader.resolve(R.font.roboto_regular, this)

                AppConfig.getInstance()
                val languageCode = ExerciseLoader.getLocaleCode()
                // One locale code gets the smaller text size and every other locale gets the
                // share-prompt size.
                if (TextUtils.equals(languageCode, StringCodec.ls("", ""))) {
                    input.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, input.resources.getDimension(R.dimen.launch_text_small_size))
                } else {
                    input.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, input.resources.getDimension(R.dimen.share_prompt_text_size))
                }
            }

            // Swaps the cursor drawable through a private TextView field
            try {
                val cursorDrawableField = TextView::class.java.getDeclaredField(StringCodec.ls("", ""))
                cursorDrawableField.isAccessible = true
                cursorDrawableField.set(searchInput, R.drawable.search_cursor_bg)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val searchView = binding.searchBar.searchView

            // Removes the magnifier icon's start margin so the icon sits flush with the field's
            // edge.
            val searchMag = searchView.findViewById<ImageView>(R.id.search_mag_icon)
            val magLayoutParams = searchMag.layoutParams as LinearLayout.LayoutParams
            magLayoutParams.marginStart = 0
            searchMag.layoutParams = magLayoutParams

            val paddingPx = searchView.resources.getDimension(R.dimen.dp15).toInt()
            val closeIcon = searchView.findViewById<ImageView>(R.id.search_close_btn)

            closeIcon.setPadding(paddingPx, 0, paddingPx, 0)

            // Clears the default backgrounds of the query plate and the submit area.
            searchView.findViewById<View>(R.id.search_plate).background = null

            searchView.findViewById<View>(R.id.submit_area).background = null

            // Keeps the field expanded and editable instead of collapsed to an icon.
            searchView.setIconifiedByDefault(false)
            searchView.queryHint = getString(R.string.search_hint_brand)
            searchView.setOnQueryTextListener(SearchQueryListener(this))

            val closeBtn = searchView.findViewById<View>(R.id.search_close_btn)
            // Replaces the close button's default click handling with this activity's own handler.
            closeBtn?.setOnClickListener(ClearClickListener(this, 0))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val cached = cachedBrands?.get()
        // A missing or empty cache triggers a full search with an empty keyword; otherwise the
        // cached list is handed to a task run on the UI thread.
        if (cached.isNullOrEmpty()) {
            searchBrands("")
        } else {
            runOnUiThread(UiTaskRunnable(2, this, cached))
        }

        // Posted to the input's message queue so it runs after the view is attached and laid out.
        searchInput?.post(PostedRunnable(this, 1))
        binding.searchBar.backButtonOrCancel.setOnClickListener(CancelClickListener(this, 0))
        binding.backButton.setOnClickListener(BackClickListener(this, 0))
    }

    /**
     * When offline, no request is sent: the list is cleared and the empty view is shown. Otherwise
     * the callback gets both this activity and the keyword.
     */
    fun searchBrands(keyword: String) {
        val context = applicationContext
        if (!AudioFileUtil.isNetworkAvailable(context)) {
            adapter?.apply {
                items.clear()
                notifyDataSetChanged()
            }
            binding.emptyView.visibility = View.VISIBLE
            return
        }
        CosmeticRequest.searchBrandData(keyword, BrandSearchCallback(this, keyword))
    }

    fun deliverBrand(brand: CosmeticBrandVo?) {
        // Results that arrive after the activity is finishing or destroyed are dropped, because
        // its views should no longer be updated.
        if (isDestroyed || isFinishing) return
        // A null brand and a real brand are sent to the UI thread through different runnables.
        if (brand == null) {
            runOnUiThread(UiActionRunnable(this, 1))
        } else {
            runOnUiThread(BrandRunnable(0, this, brand))
        }
    }

    /**
     * With a null brand no result is set, so the caller receives the default RESULT_CANCELED.
     * Otherwise the brand's id, its name and extraFlag go into the intent.
     */
    fun finishWithResult(brand: CosmeticBrandVo?, extraFlag: Boolean) {
        if (brand != null) {
            val intent = Intent()
            intent.putExtra(StringCodec.ls("", ""), brand.id)
            intent.putExtra(StringCodec.ls("", ""), brand.brand)
            intent.putExtra(StringCodec.ls("", ""), extraFlag)
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    override fun onDestroy() {
        nameDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        nameDialog = null
        val decor = window?.decorView
        KeyboardObserver.detach(decor)

        // Clearing the cache makes the next launch fetch brands again instead of reusing this
        // list.
        cachedBrands = null
        super.onDestroy()
    }

    /**
     * Shows one brand name per row and gives each row a click listener that carries that row's
     * brand.
     */
    class BrandAdapter(val clickCallback: BrandResultCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Entries may be null; onBindViewHolder returns early for them without setting text or a
         * listener.
         */
        val items = ArrayList<CosmeticBrandVo?>()

        inner class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var nameView: TextView
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = PlayerViewHost.inflateView(parent, R.layout.cosmetic_item_single, parent, false)
            return BrandViewHolder(view).apply {
                // nameView is set here, right after the holder is built, so it is always
                // initialized before onBindViewHolder uses it.
                nameView = view.findViewById(R.id.title)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as BrandViewHolder
            val brand = items[position] ?: return
            viewHolder.nameView.text = brand.brand
            // A new listener is made on every bind, so a recycled row always refers to the brand
            // now at its position.
            viewHolder.itemView.setOnClickListener(BrandClickListener(this, brand))
        }

        override fun getItemCount(): Int = items.size
    }
}
