/*
 * Builds a cancelable dialog of up to four product rows (permission, notify, promo, extra) and
 * wires its close, confirm and per-row action buttons. NeedFactory.create inflates the layout,
 * stores every view in the dialog's public fields, then fetches four product entries from
 * RegionHelper.logger, each in its own try/catch so one failure only drops its own row. An action
 * button is shown only in the US locale when its entry exists, and the constructor flags decide
 * which rows appear. dismiss() notifies the listener and posts a runnable, while dismissDirectly()
 * is the path that closes the window.
 */
package face.yoga.exercise.massage.skincare.dialog

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.callbacks.DialogClickListener2
import app.callbacks.ViewClickListener
import app.callbacks.MultiTaskRunnable3
import app.dialog.NeedDialogClickListener
import app.dialog.NeedDialogCloseClickListener
import app.dialog.NeedDialogRetryClickListener
import app.dialog.NeedDialogTrackClickListener
import app.goods.ProductCache
import app.goods.RegionHelper
import app.goods.picker.ProductFilter
import app.goods.picker.ProductPicker
import app.core.EventLogger
import app.log.Logger2
import app.media.cache.MediaCacheUtils
import app.runnables.DelayedAction
import app.security.SignatureVerifier
import app.strings.NetUtils
import app.util.ContextGuard
import app.setup.AppInitializer as ContextInitializer
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R

/**
 * hasPermission controls the permission row, hasNotify controls both the notify and the promo
 * rows, and dismissListener may be null. Build it through NeedFactory.create, because the
 * constructor leaves every view field null.
 */
class NeedDialog(
    @JvmField val activity: BaseActivity,
    val hasNotify: Boolean,
    val hasPermission: Boolean,
    val dismissListener: NeedDismissListener?
) : LifecycleDialog(activity, R.style.common_dialog) {

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun findTitleView(container: View?): TextView? {
            return container?.findViewById(R.id.title)
        }

        @JvmStatic
        fun setDrawableByDirection(textView: TextView?, iconResId: Int) {
            if (textView == null) {
                return
            }
            val context = textView.context
            if (ContextGuard.isRtl("", "", context, context)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0)
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            }
        }
    }

    /**
     * Filled only by NeedFactory.create; every later use goes through ?. so a view missing from
     * the layout leaves its setter as a no-op.
     */
    var closeButton: View? = null
    var confirmButton: TextView? = null
    var dismissView: View? = null
    var promoItem: View? = null
    var notifyItem: View? = null
    var permissionItem: View? = null
    var extraItem: View? = null

    /**
     * Each row group holds the same five child ids (icon, name, desc, count, action), looked up
     * inside its own row container so the rows do not collide.
     */
    var permissionIconView: ImageView? = null
    var permissionNameView: TextView? = null
    var permissionDescView: TextView? = null
    var permissionCountView: TextView? = null
    var permissionActionView: View? = null

    var notifyIconView: ImageView? = null
    var notifyNameView: TextView? = null
    var notifyDescView: TextView? = null
    var notifyCountView: TextView? = null
    var notifyActionView: View? = null

    var promoIconView: ImageView? = null
    var promoNameView: TextView? = null
    var promoDescView: TextView? = null
    var promoCountView: TextView? = null
    var promoActionView: View? = null

    var extraIconView: ImageView? = null
    var extraNameView: TextView? = null
    var extraDescView: TextView? = null
    var extraCountView: TextView? = null
    var extraActionView: View? = null

    /**
     * Returns the no_thanks view, which stays null until create has run.
     */
    override fun getContentView(): View? = dismissView

    /**
     * Does not call super.dismiss(); the listener fires at once, while the posted runnable runs
     * later on the UI thread. If dismissView is null, nothing is posted but the listener still
     * fires.
     */
    override fun dismiss() {
        dismissView?.post(DelayedAction(this, 4))
        dismissListener?.onDismiss()
    }

    /**
     * The only member here that actually closes the dialog window through the superclass.
     */
    fun dismissDirectly() {
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()
        LifecycleDialog.configureWindow(this, false, 0f, 3)
    }

    object NeedFactory {
        @JvmStatic
        fun create(activity: BaseActivity, hasNotify: Boolean, hasPermission: Boolean, dismissListener: NeedDismissListener?): NeedDialog {
            val dialog = NeedDialog(activity, hasNotify, hasPermission, dismissListener)
            dialog.setCancelable(true)
            // Must precede every findViewById below, since the lookups need the inflated content.
            dialog.setContentView(R.layout.need_dialog)

            val context = dialog.context
            SignatureVerifier.verifySignature(context)
            ContextInitializer.init(context)
            dialog.closeButton = dialog.findViewById(R.id.close)
            dialog.confirmButton = dialog.findViewById(R.id.confirm)
            dialog.dismissView = dialog.findViewById(R.id.no_thanks)
            dialog.promoItem = dialog.findViewById(R.id.promo)
            dialog.notifyItem = dialog.findViewById(R.id.notify)
            dialog.extraItem = dialog.findViewById(R.id.extra)
            dialog.permissionItem = dialog.findViewById(R.id.permission)

            val titleText = dialog.findViewById<TextView>(R.id.title)
            val subtitleText = dialog.findViewById<TextView>(R.id.subtitle)

            // If permissionItem is null, all five of its fields stay null and the binding below
            // skips them.
            dialog.permissionIconView = dialog.permissionItem?.findViewById(R.id.icon)
            dialog.permissionNameView = dialog.permissionItem?.findViewById(R.id.name)
            dialog.permissionDescView = dialog.permissionItem?.findViewById(R.id.desc)
            dialog.permissionCountView = dialog.permissionItem?.findViewById(R.id.count)
            dialog.permissionActionView = dialog.permissionItem?.findViewById(R.id.action)

            dialog.notifyIconView = dialog.notifyItem?.findViewById(R.id.icon)
            dialog.notifyNameView = dialog.notifyItem?.findViewById(R.id.name)
            dialog.notifyDescView = dialog.notifyItem?.findViewById(R.id.desc)
            dialog.notifyCountView = dialog.notifyItem?.findViewById(R.id.count)
            dialog.notifyActionView = dialog.notifyItem?.findViewById(R.id.action)

            dialog.promoIconView = dialog.promoItem?.findViewById(R.id.icon)
            dialog.promoNameView = dialog.promoItem?.findViewById(R.id.name)
            dialog.promoDescView = dialog.promoItem?.findViewById(R.id.desc)
            dialog.promoCountView = dialog.promoItem?.findViewById(R.id.count)
            dialog.promoActionView = dialog.promoItem?.findViewById(R.id.action)

            dialog.extraIconView = dialog.extraItem?.findViewById(R.id.icon)
            dialog.extraNameView = dialog.extraItem?.findViewById(R.id.name)
            dialog.extraDescView = dialog.extraItem?.findViewById(R.id.desc)
            dialog.extraCountView = dialog.extraItem?.findViewById(R.id.count)
            dialog.extraActionView = dialog.extraItem?.findViewById(R.id.action)

            dialog.closeButton?.setOnClickListener(DialogClickListener2(dialog, 3))
            dialog.confirmButton?.setOnClickListener(ViewClickListener(dialog, 3))

            // Picks an entry from a copy of product list 11 (an empty list when that key is
            // absent) and remembers it as lastPrepareProduct for the next dialog.
            val massagePrepare = try {
                val store = RegionHelper.logger
                val candidates = ArrayList(ProductCache.productLists.get(11).orEmpty())
                val previous = store.lastPrepareProduct
                var picked: ProductCache.ProductItem? = null
                var attempt = 0
                // Up to five picks, so the product shown last time is not repeated
                while (attempt <= 4) {
                    picked = ProductPicker.pickFrom(store, candidates)
                    attempt++
                    if (picked == null) {
                        break
                    }
                    if (previous == null || !TextUtils.equals(previous.asin, picked.asin)) {
                        break
                    }
                }
                if (picked != null) {
                    store.lastPrepareProduct = picked
                }
                picked
            } catch (ex: Exception) {
                Logger2.log("getMassagePrepare0 = $ex")
                null
            }
            // Any exception yields null, which hides the notify action button and skips binding of
            // the notify row.
            val notifyEntry = try {
                RegionHelper.logger.nextProduct()
            } catch (ex: Exception) {
                Logger2.log("getMassagePrepare1 = $ex")
                null
            }
            // Its result fills the promo row, not the permission row.
            val permissionEntry = try {
                ProductPicker.pickByCategory(RegionHelper.logger, 14)
            } catch (ex: Exception) {
                Logger2.log("getMassagePrepare2 = $ex")
                null
            }
            // Chooses the entry that follows the last extra product under a filter over the same
            // store, and saves it so the next dialog moves on.
            val extraEntry = try {
                val store = RegionHelper.logger
                val picked = ProductPicker.pickNext(store.lastExtraProduct, ProductFilter(store))
                if (picked != null) {
                    store.lastExtraProduct = picked
                }
                picked
            } catch (ex: Exception) {
                Logger2.log("getMassagePrepare3 = $ex")
                null
            }

            // The list order must match the index cases below: index 0 pairs the permission action
            // with massagePrepare and index 2 pairs the promo action with permissionEntry.
            val actionViews = listOf(
                dialog.permissionActionView,
                dialog.notifyActionView,
                dialog.promoActionView,
                dialog.extraActionView
            )
            actionViews.forEachIndexed { index, view ->
                val available = when (index) {
                    0 -> massagePrepare != null
                    1 -> notifyEntry != null
                    2 -> permissionEntry != null
                    3 -> extraEntry != null
                    else -> false
                }
                // Outside the US locale, every action button is GONE even when its entry exists.
                view?.visibility = if (RegionHelper.isUsLocale() && available) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // The row header is set whatever the entry holds, and the product fields bind only
            // when massagePrepare is non-null.
            if (dialog.hasPermission) {
                dialog.permissionItem?.visibility = View.VISIBLE
                findTitleView(dialog.permissionItem)?.text = dialog.context.getString(R.string.text_have_files)
                setDrawableByDirection(findTitleView(dialog.permissionItem), R.drawable.ic_hint_title_task)
                dialog.permissionItem?.findViewById<TextView>(R.id.subtitle)?.text =
                    dialog.context.getString(R.string.text_have_files_s)

                if (massagePrepare != null) {
                    val iconUrl = massagePrepare.iconUrl
                    if (!TextUtils.isEmpty(iconUrl)) {
                        dialog.permissionIconView?.let { iconView ->
                            MediaCacheUtils.buildGlideRequest(dialog.context, iconUrl).into(iconView)
                        }
                    }
                    dialog.permissionDescView?.text = massagePrepare.description
                    dialog.permissionNameView?.text = massagePrepare.id
                    // With imageUrl "X", the count text reads "X", a space, and the text_get_it
                    // string.
                    dialog.permissionCountView?.text =
                        massagePrepare.imageUrl + " " + dialog.context.resources.getString(R.string.text_get_it)

                    val step = massagePrepare.asin
                    dialog.permissionActionView?.setOnClickListener(
                        NeedDialogTrackClickListener(dialog, massagePrepare, step)
                    )
                    if (RegionHelper.isUsLocale()) {
                        // Logs one event per bound row, labelled "2_" plus the entry's asin, and
                        // only in the US locale.
                        EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), "2_$step")
                    }
                }
            } else {
                dialog.permissionItem?.visibility = View.GONE
            }

            // hasNotify shows two rows: notify, filled from notifyEntry, and promo, filled from
            // permissionEntry.
            if (dialog.hasNotify) {
                dialog.notifyItem?.visibility = View.VISIBLE
                findTitleView(dialog.notifyItem)?.text = dialog.context.getString(R.string.text_allow_not)
                setDrawableByDirection(findTitleView(dialog.notifyItem), R.drawable.ic_hint_warning)
                dialog.notifyItem?.findViewById<TextView>(R.id.subtitle)?.text =
                    dialog.context.getString(R.string.text_allow_not_s)

                if (notifyEntry != null) {
                    val iconUrl = notifyEntry.iconUrl
                    if (!TextUtils.isEmpty(iconUrl)) {
                        dialog.notifyIconView?.let { iconView ->
                            MediaCacheUtils.buildGlideRequest(dialog.context, iconUrl).into(iconView)
                        }
                    }
                    dialog.notifyDescView?.text = notifyEntry.description
                    dialog.notifyNameView?.text = notifyEntry.id
                    dialog.notifyCountView?.text =
                        notifyEntry.imageUrl + " " + dialog.context.resources.getString(R.string.text_get_it)

                    val step = notifyEntry.asin
                    dialog.notifyActionView?.setOnClickListener(
                        NeedDialogRetryClickListener(dialog, notifyEntry, step)
                    )
                    if (RegionHelper.isUsLocale()) {
                        EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), "2_$step")
                    }
                }

                // Visible under hasNotify even when permissionEntry is null, in which case only
                // the header is set.
                dialog.promoItem?.visibility = View.VISIBLE
                findTitleView(dialog.promoItem)?.text = dialog.context.getString(R.string.text_buy_now)
                setDrawableByDirection(findTitleView(dialog.promoItem), R.drawable.ic_hint_purchase)
                dialog.promoItem?.findViewById<TextView>(R.id.subtitle)?.text =
                    dialog.context.getString(R.string.text_buy_now_s)

                if (permissionEntry != null) {
                    val iconUrl = permissionEntry.iconUrl
                    if (!TextUtils.isEmpty(iconUrl)) {
                        dialog.promoIconView?.let { iconView ->
                            MediaCacheUtils.buildGlideRequest(dialog.context, iconUrl).into(iconView)
                        }
                    }
                    dialog.promoDescView?.text = permissionEntry.description
                    dialog.promoNameView?.text = permissionEntry.id
                    dialog.promoCountView?.text =
                        permissionEntry.imageUrl + " " + dialog.context.resources.getString(R.string.text_get_it)

                    val step = permissionEntry.asin
                    dialog.promoActionView?.setOnClickListener(
                        NeedDialogCloseClickListener(dialog, permissionEntry, step)
                    )
                    if (RegionHelper.isUsLocale()) {
                        EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), "2_$step")
                    }
                }
            } else {
                // Both rows that depend on hasNotify are hidden together.
                dialog.notifyItem?.visibility = View.GONE
                dialog.promoItem?.visibility = View.GONE
            }

            // No flag gates this row; the extraItem container's visibility is never set here, and
            // only its content and action depend on extraEntry.
            if (extraEntry != null) {
                dialog.extraIconView?.let { iconView ->
                    val iconUrl = extraEntry.rating
                    if (!TextUtils.isEmpty(iconUrl)) {
                        MediaCacheUtils.buildGlideRequest(dialog.context, iconUrl).into(iconView)
                    }
                }
                dialog.extraDescView?.text = extraEntry.description
                dialog.extraNameView?.text = extraEntry.id
                dialog.extraCountView?.text =
                    extraEntry.imageUrl + " " + dialog.context.resources.getString(R.string.text_get_it)

                val step = extraEntry.asin
                dialog.extraActionView?.setOnClickListener(
                    NeedDialogClickListener(dialog, extraEntry, step)
                )
                if (RegionHelper.isUsLocale()) {
                    EventLogger.logEvent(dialog.context, NetUtils.decodeString("", ""), "2_$step")
                }
            }

            // Queued after all binding, so it runs on the UI thread once the current work
            // finishes.
            dialog.dismissView?.post(MultiTaskRunnable3(dialog, 5))
            return dialog
        }
    }

    interface NeedDismissListener {
        fun onDismiss()
    }
}
