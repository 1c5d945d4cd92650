/*
 * Builds and refreshes the settings screen: onViewReady binds every view, wires click listeners
 * and fills in account, sync, promotion, ad and audio summaries, and onResume repeats most of that
 * refresh. Sync feedback runs through syncCallback. startSync hands it to SyncMerger, and
 * onViewReady also places it in SyncMerger.pendingCallbacks until onDestroyView removes it. Its
 * events redraw the status row through updateSyncStatus, which records syncStatus and, through
 * formatSyncTime, lastSyncTime; onResume reads both to redraw a stale time label. The promotion
 * area is either the native promotion card or the coupon banner, chosen by updateNativeAd, and
 * updateBannerAd separately toggles the lazily built banner holder. The companion's
 * showLoginDialog builds the account dialog.
 */
package app.ui8

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.lg.sync.SyncStatus
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.adstyle.AdStyleConfig
import app.ads.AdHelper
import app.analytics.AdConfig2
import app.audio2.AudioPrefs
import app.subscription.SubscriptionChecker
import app.calendar.PromotionViewHolder
import app.callback.DeviceTypeCallback
import app.carousel.animation.SwitchTouchListener
import app.callbacks.MultiActionClickHandler as AccountCardClickListener
import app.callbacks.DialogClickListener3 as AvatarClickListener
import app.callbacks.DialogActionListener as BackupDataClickListener
import app.common.DialogCloseIconClickListener
import app.common.DialogCloseTextClickListener
import app.callbacks.DialogActionRunner as LanguageItemClickListener
import app.callbacks.ActionClickListener6 as LastBackupClickListener
import app.callbacks.TaskClickListener as LoginButtonClickListener
import app.ui8.PrivacySettingsClick as PrivacyItemClickListener
import app.common.RegionItemClickListener
import app.ui4.ContextActionListener as StorageItemClickListener
import app.callbacks.DispatchFunction as SubscriptionStatusObserver
import app.callbacks.BackgroundTaskRunner as SyncStatusRunnable
import app.core.AdController
import app.audio.AdWaterfallHelper
import app.core.AppUtils2
import app.core.DayUtils as DateUtils2
import app.core.DisplayUtils
import app.core.FeatureFlags
import app.core.LayoutUtils
import app.core.ReminderScheduler
import app.core.ThrottledViewClick
import app.coupon.CouponManager
import app.dialog.HelpItemClickListener
import app.dialog.LoginBackKeyListener
import app.dialog.TakeGuideClickListener as MenuIconClickListener
import app.dialog.NotificationItemClickListener
import app.dialog.DialogActionHandler as SignOutClickListener
import app.events.BundleLogger
import app.events.TextStyler
import app.format.MessageFormatter
import app.helpers.ActivityChecker
import app.locale.LanguageManager
import app.locale.SupportedLanguages
import app.log.Logger2 as AppLog
import app.log2.AlarmSettings
import app.log2.SettingsPrefs
import notification.NotificationBanner
import app.preload.ResourcePreloader
import app.settings.AboutItemClickListener
import app.strings.NetUtils
import app.sync.AvatarSyncWorker
import app.sync.SyncMerger
import app.sync2.SyncManager
import app.task.TaskRunner
import app.core.EventLogger
import app.tts.AudioParams
import app.ui.promo.PromoViewHolder
import app.warmup.ContextWarmup as ModuleWarmer
import app.workout.CompositeTimeline
import base.BaseActivity
import base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.insight.ui.detail.MultiActionClickListener as z_2
import com.makeramen.roundedimageview.RoundedImageView
import face.yoga.exercise.massage.skincare.App
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.activity.PromotionsActivity
import face.yoga.exercise.massage.skincare.dialog.LoginDialog
import face.yoga.exercise.massage.skincare.iap.PayActivity
import face.yoga.exercise.massage.skincare.views.SettingItemView
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Properties

/**
 * Every view field stays null until onViewReady looks it up, and each method null-checks the
 * fields it touches, because several are also reached from callbacks that can arrive before the
 * view exists or after it is destroyed.
 */
class SettingsFragment : BaseFragment() {

    var menuIcon: ImageView? = null
    var titleText: TextView? = null
    var bannerContainer: View? = null
    var languageItem: SettingItemView? = null
    var promoBanner: View? = null
    var nativeAdContainer: View? = null
    var ribbonView: View? = null
    var shareItem: SettingItemView? = null
    var promoIcon: ImageView? = null
    var regionItem: SettingItemView? = null
    var rateRow: View? = null
    var privacyItem: SettingItemView? = null
    var notificationItem: SettingItemView? = null
    var helpItem: SettingItemView? = null
    var storageItem: SettingItemView? = null
    var aboutItem: SettingItemView? = null
    var accountRow: View? = null
    var versionContainer: ViewGroup? = null
    var versionText: TextView? = null
    var toggleItem: SettingItemView? = null
    var tipText: TextView? = null
    var promoText: TextView? = null
    var subscribeText: TextView? = null
    var avatarImage: RoundedImageView? = null
    var emailText: TextView? = null
    var accountContainer: View? = null
    var signOutRow: View? = null
    var userNameText: TextView? = null
    var vipRow: View? = null
    var nicknameText: TextView? = null
    var syncIcon: ImageView? = null
    var syncStatusText: TextView? = null
    var adContainer: View? = null

    /**
     * Set to true after the visibility event is logged, and reset when the fragment pauses or is
     * hidden, so onVisibilityChanged logs once per visible period.
     */
    var adShown: Boolean = false
    /**
     * Created by the first updateSyncStatus call and bound to the icon passed then; later calls
     * reuse it.
     */
    var rotateAnimator: ObjectAnimator? = null
    /**
     * -1 means no sync time has been formatted yet; formatSyncTime overwrites it on every call.
     */
    var lastSyncTime: Long = -1
    /**
     * Last status code handed to updateSyncStatus; onResume redraws the time text only when it is
     * 2 or 3.
     */
    var syncStatus: Int = 0
    var progressDialog: ProgressDialog? = null
    /**
     * Handler on the main looper; the sync callback's onStart removes hideStatusRunnable from it.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The banner holder is built on the first read of value, which happens in onVisibilityChanged
     * or updateBannerAd.
     */
    val bannerLazy: Lazy<PromoViewHolder> = lazy(ListOrTitleFactory(this, 0) as () -> PromoViewHolder)

    /**
     * Needs an attached activity; the same syncCallback instance is passed so that start and
     * pendingCallbacks refer to one object.
     */
    fun startSync() {
        val activity = activity
        if (activity != null && isAdded) {
            SyncMerger.SyncStarter.start(activity, syncCallback)
        }
    }

    /**
     * A single instance lives as long as the fragment, so the contains check in onViewReady and
     * remove in onDestroyView match it by identity.
     */
    val syncCallback = object : SyncManager.SyncCallback {
        // The failure banner is anchored in versionContainer and is skipped when that view is not
        // bound; the string returned by MessageFormatter.format is cut out of the message before
        // it is shown.
        override fun onError(e: Exception) {
            val container = versionContainer
            if (container != null) {
                val message = getString(R.string.backup_failed)
                NotificationBanner.show(
                    context = activity,
                    parentView = container,
                    message = message.replace(MessageFormatter.format("", "", message, "", ""), ""),
                    iconRes = R.drawable.ic_backup_failure
                )
            }
            // A logged-in user only needs the status row redrawn, while a logged-out state needs
            // the full account refresh, which also hides the sync row.
            if (AppUtils2.isLoggedIn()) {
                val statusText = syncStatusText
                val icon = syncIcon
                if (statusText != null && icon != null) {
                    updateSyncStatus(statusText, icon, AppUtils2.getSyncStatus())
                }
            } else {
                updateLoginState()
            }
        }

        // Removing the pending hide runnable first keeps a sync that starts now from having its
        // status row hidden by an earlier scheduled task.
        override fun onStart() {
            mainHandler.removeCallbacks(hideStatusRunnable)
            val statusText = syncStatusText
            val icon = syncIcon
            if (statusText != null && icon != null) {
                updateSyncStatus(statusText, icon, AppUtils2.getSyncStatus())
            }
        }

        override fun onSuccess() {
            val container = versionContainer
            // Only status 2 shows the success banner; status 3 still gets the time text from
            // updateLoginState but no banner.
            if (AppUtils2.getSyncStatus().status == 2 && container != null) {
                NotificationBanner.show(
                    context = activity,
                    parentView = container,
                    message = getString(R.string.backed_up_successfully),
                    iconRes = R.drawable.ic_backup_success
                )
            }
            // Summaries and account details can change after a sync, so both are redrawn before
            // languageReady is flagged.
            updateRightTexts()
            updateLoginState()
            App.languageReady.value = true
        }
    }

    /**
     * Built on first read of value; onDestroyView reads it too, so the holder is created there if
     * nothing used it earlier.
     */
    val nativeAdLazy: Lazy<PromotionViewHolder> = lazy(ViewProvider(this, 0) as () -> PromotionViewHolder)

    /**
     * Kept as one field so that the same instance can be removed from mainHandler in the sync
     * callback's onStart.
     */
    @JvmField val hideStatusRunnable = SyncStatusRunnable(this, 3)

    /**
     * Needs a context; it always hides the native card and shows the coupon banner only when
     * AdConfig2 reports an ad shown and the user is not subscribed. With a current coupon, the
     * coupon's iconLink, endDate and startDate drive the icon, the text and arrow color, and the
     * background tint. Without one, default resources are restored.
     */
    fun updatePromotion() {
        if (context == null) return
        nativeAdContainer?.visibility = View.GONE
        promoBanner?.visibility = if (AdConfig2.isAdShown() && !SubscriptionChecker.isSubscribed(context)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val coupon = CouponManager.currentCoupon
        var drawable: Drawable? = null
        if (coupon != null) {
            val icon = promoIcon
            if (coupon.iconLink != null && icon != null) {
                // Glide loads the remote icon into promoIcon with the default icon as placeholder;
                // without a link or bound view the default icon is set directly.
                Glide.with(requireContext()).load(coupon.iconLink).placeholder(2131231753).into(icon)
            } else {
                promoIcon?.setImageResource(2131231753)
            }

            // endDate is read here as a color string, so it must be a form Color.parseColor
            // accepts, such as "#FF5722"; any other text makes parseColor throw
            // IllegalArgumentException.
            val fontColor = coupon.endDate
            if (fontColor != null) {
                promoText?.setTextColor(Color.parseColor(fontColor))
                val textView = promoText
                if (textView != null) {
                    // Index 2 is the right-hand compound drawable, so a drawable set by an earlier
                    // call is reused and tinted again; in right-to-left layouts setCompoundIcon
                    // puts it at index 0, so this slot is empty and a new one is fetched.
                    drawable = textView.compoundDrawables[2]
                }
                if (drawable == null) {
                    drawable = getPromoDrawable()
                }
                // setCompoundDrawables draws with the drawable's own bounds, so without this the
                // icon would have zero size.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                DrawableCompat.setTint(drawable!!, Color.parseColor(coupon.endDate))
                setCompoundIcon(promoText, drawable)
            } else {
                // Without a coupon text color, the text and the arrow share one color resource.
                promoText?.setTextColor(ContextCompat.getColor(requireContext(), 2131099920))
                val textView = promoText
                if (textView != null) {
                    drawable = textView.compoundDrawables[2]
                }
                if (drawable == null) {
                    drawable = getPromoDrawable()
                }
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                DrawableCompat.setTint(drawable!!, ContextCompat.getColor(requireContext(), 2131099920))
                setCompoundIcon(promoText, drawable)
            }

            // startDate is parsed as a color string in the same way and tints the banner
            // background.
            val bgColor = coupon.startDate
            if (bgColor != null) {
                promoBanner?.backgroundTintList = ColorStateList.valueOf(Color.parseColor(bgColor))
            } else {
                promoBanner?.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), 2131099918))
            }
        } else {
            // Background and tint are cleared before the default background is set, so a tint left
            // by an earlier coupon does not color the default drawable.
            promoBanner?.background = null
            promoBanner?.backgroundTintList = null
            promoBanner?.background = ContextCompat.getDrawable(requireContext(), 2131231122)
            promoIcon?.setImageResource(2131231865)
            promoText?.setTextColor(ContextCompat.getColor(requireContext(), 2131099762))
            val defaultDrawable = getPromoDrawable()
            if (defaultDrawable != null) {
                defaultDrawable.setBounds(0, 0, defaultDrawable.intrinsicWidth, defaultDrawable.intrinsicHeight)
                DrawableCompat.setTint(defaultDrawable, ContextCompat.getColor(requireContext(), 2131099762))
            }
            setCompoundIcon(promoText, defaultDrawable)
        }

        // The listener is replaced on each call; clicks go through ThrottledViewClick before
        // onThrottledClick runs.
        promoBanner?.setOnClickListener(object : ThrottledViewClick() {
            override fun onThrottledClick(view: View) {
                val fragment: Fragment = this@SettingsFragment
                // A click that lands while the fragment is being removed or detached does nothing.
                if (fragment.isRemoving || fragment.isDetached || fragment.context == null) return
                // The coupon is checked again at click time, so the target follows the current
                // coupon rather than the one present when the listener was set.
                if (CouponManager.currentCoupon != null) {
                    val activity = fragment.context as Activity
                    val intent = Intent(activity, PromotionsActivity::class.java)
                    // Extra keys come from NetUtils.decodeString; the values 26, false and 3 go to
                    // PromotionsActivity unchanged.
                    intent.putExtra(NetUtils.decodeString("", ""), 26)
                    intent.putExtra(NetUtils.decodeString("", ""), false)
                    intent.putExtra(NetUtils.decodeString("", ""), 3)
                    activity.startActivity(intent)
                    // Custom enter and exit animations replace the default activity transition.
                    activity.overridePendingTransition(2130772023, 2130772029)

                    // The stored value is a list of date strings joined by ", ". The current date
                    // is appended only when the text does not already contain it: empty storage
                    // with date A becomes "A", then date B gives "A, B", and a second click on B
                    // changes nothing.
                    val promoDates = SettingsPrefs.getStringPref(fragment.context, NetUtils.decodeString("", ""), "")
                    val currentDate = DateUtils2.getCurrentDate()
                    if (!promoDates!!.contains(currentDate!!, false)) {
                        SettingsPrefs.putStringPref(
                            fragment.context,
                            NetUtils.decodeString("", ""),
                            if (!TextUtils.isEmpty(promoDates)) "$promoDates, $currentDate" else currentDate
                        )
                    }
                } else {
                    val context = fragment.context
                    if (context != null) {
                        // Without a coupon the banner opens the purchase screen through
                        // PayActivity.Launcher with source code 13.
                        PayActivity.Launcher.launch(13, context)
                    }
                }
            }
        })

        // The observers use the activity as lifecycle owner, so they stay registered until the
        // activity is destroyed rather than until this view is.
        if (activity == null) return
        SubscriptionChecker.subscriptionStatus.observe(activity!!, Observer<Boolean> { SubscriptionStatusObserver(this, 1).invoke(it) })
        App.resourceReady.observe(activity!!, Observer<Boolean> { VisibilityChangeAction(this, 1).invoke(it) })
    }

    /**
     * An unset preference counts as on, because the default passed is true.
     */
    fun updateNotificationSwitch() {
        if (activity != null && isAdded) {
            toggleItem?.setChecked(SettingsPrefs.getBooleanPref(context, NetUtils.decodeString("", ""), true))
        }
    }

    /**
     * Left empty; all view setup happens in onViewReady.
     */
    override fun setupViews() {}

    override fun getLayoutId(): Int = R.layout.layout_settings

    /**
     * Runs once a view exists. It looks up views, sets version and title text, wires listeners,
     * registers syncCallback, and finally fills in login state and ads.
     */
    override fun onViewReady() {
        menuIcon = findView(R.id.iv_menu) as ImageView?
        titleText = findView(R.id.tv_title) as TextView?
        bannerContainer = findView(R.id.ad_seiza)
        languageItem = findView(R.id.sitem_language) as SettingItemView?
        promoBanner = findView(R.id.layout_promo)
        nativeAdContainer = findView(R.id.layout_promo_native)
        ribbonView = findView(R.id.view_ribbon)
        shareItem = findView(R.id.sitem_share) as SettingItemView?
        promoIcon = findView(R.id.iv_promo) as ImageView?
        regionItem = findView(R.id.sitem_region) as SettingItemView?
        rateRow = findView(R.id.layout_rate)
        privacyItem = findView(R.id.sitem_privacy) as SettingItemView?
        notificationItem = findView(R.id.sitem_notification) as SettingItemView?
        helpItem = findView(R.id.sitem_help) as SettingItemView?
        storageItem = findView(R.id.sitem_storage) as SettingItemView?
        aboutItem = findView(R.id.sitem_about) as SettingItemView?
        accountRow = findView(R.id.layout_account)
        versionContainer = findView(R.id.layout_version) as ViewGroup?
        versionText = findView(R.id.tv_version) as TextView?
        val titleStale = (findView(R.id.tv_title_stale) as TextView?)
        toggleItem = findView(R.id.sitem_toggle) as SettingItemView?
        tipText = findView(R.id.tv_tip) as TextView?
        titleText = findView(R.id.tv_title) as TextView?
        promoText = findView(R.id.tv_promo) as TextView?
        subscribeText = findView(R.id.tv_subscribed) as TextView?
        avatarImage = findView(R.id.iv_avatar) as RoundedImageView?
        promoText = findView(R.id.tv_promo) as TextView?
        emailText = findView(R.id.tv_email) as TextView?
        accountContainer = findView(R.id.layout_account_card)
        signOutRow = findView(R.id.layout_sign_out)
        userNameText = findView(R.id.tv_name) as TextView?
        vipRow = findView(R.id.layout_vip)
        nicknameText = findView(R.id.tv_nickname) as TextView?
        syncIcon = findView(R.id.ic_synchronizing) as ImageView?
        syncStatusText = findView(R.id.tv_synchronize) as TextView?
        adContainer = if (AdStyleConfig.instance.isWideStyle()) {
            (findView(R.id.ad_wide_container) as View?)
        } else {
            (findView(R.id.ad_xiezhen_container) as View?)
        }

        val title = titleText
        if (title != null) {
            // The listener adjusts the title for window insets, and requestApplyInsets asks for
            // insets to be dispatched now rather than on the next layout.
            ViewCompat.setOnApplyWindowInsetsListener(title, TopMarginInsetsListener(title, this))
            ViewCompat.requestApplyInsets(title)
        }

        val ctx = context
        if (ctx != null && isAdded) {
            ResourcePreloader.preload(ctx)
            ModuleWarmer.warmUp(ctx)
            // That display size gets a fixed 8dp gap between the name text and its drawable.
            if (DisplayUtils.isDevice720x1208(ctx)) {
                userNameText?.compoundDrawablePadding = ctx.resources.getDimensionPixelSize(R.dimen.dp_8)
            }
        }

        // Shows "Version " plus the package versionName and, straight after with no separator, a
        // value read from a properties asset: versionName "1.2" and value "abc" give "Version
        // 1.2abc". A missing asset leaves that value empty; any other failure leaves the label
        // blank.
        versionText?.let { view ->
            var version = ""
            try {
                val props = Properties()
                var versionName: String? = null
                try {
                    val assets = context?.assets
                    val input = if (assets != null) assets.open(NetUtils.decodeString("", "")) else null
                    input.use { props.load(it) }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
                val commitId = if (props.containsKey(NetUtils.decodeString("", ""))) {
                    props.getProperty(NetUtils.decodeString("", ""))
                } else {
                    ""
                }
                val packageManager = context?.packageManager
                if (packageManager != null) {
                    val packageName = context?.packageName
                    val packageInfo = packageManager.getPackageInfo(packageName!!, 0)
                    if (packageInfo != null) {
                        versionName = packageInfo.versionName
                    }
                }
                version = "Version $versionName$commitId"
            } catch (ex: Exception) {
                ex.printStackTrace()
            } catch (ex: Error) {
                ex.printStackTrace()
            }
            view.text = version
        }

        updateRegionText()

        // Each row gets its own listener object built with this fragment and a numeric selector.
        privacyItem?.setOnClickListener(PrivacyItemClickListener(this))
        storageItem?.setOnClickListener(StorageItemClickListener(this, 3))

        // The title is passed twice to TextStyler.setStyledText along with two empty strings; the
        // same pattern is used for the other titles below.
        toggleItem?.titleTv?.let {
            val text = getString(R.string.setting_notice)
            TextStyler.setStyledText("", "", text, text, it)
        }
        toggleItem?.let { item ->
            val switchClick = z_2(this, 3)
            // setOnClickListener below makes a view clickable again on Android, so the switch
            // still delivers clicks to switchClick; SwitchTouchListener receives the touch events
            // first.
            item.switchView?.isClickable = false
            item.switchView?.setOnTouchListener(SwitchTouchListener())
            item.switchView?.setOnClickListener(switchClick)
        }
        updateNotificationSwitch()

        languageItem?.titleTv?.let {
            val text = getString(R.string.language)
            TextStyler.setStyledText("", "", text, text, it)
        }
        // Int.MAX_VALUE lifts the width cap, so long summaries are not cut short by a maximum
        // width.
        languageItem?.rightTextView?.maxWidth = Int.MAX_VALUE
        languageItem?.setOnClickListener(LanguageItemClickListener(this, 4))

        regionItem?.rightTextView?.maxWidth = Int.MAX_VALUE
        regionItem?.setOnClickListener(RegionItemClickListener(this, 3))

        aboutItem?.titleTv?.let {
            val text = getString(R.string.about)
            TextStyler.setStyledText("", "", text, text, it)
        }
        aboutItem?.setOnClickListener(AboutItemClickListener(this, 2))

        // The notification row appears only when ActivityChecker.isAvailable returns false.
        notificationItem?.visibility = if (!ActivityChecker.isAvailable(context)) View.VISIBLE else View.GONE
        notificationItem?.titleTv?.let {
            val text = getString(R.string.notification_access)
            TextStyler.setStyledText("", "", text, text, it)
        }
        notificationItem?.setOnClickListener(NotificationItemClickListener(this, 1))

        helpItem?.setOnClickListener(HelpItemClickListener(this, 2))
        shareItem?.setOnClickListener(ShareItemClickListener(this, 0))
        rateRow?.setOnClickListener(RateRowClickListener(this))
        vipRow?.setOnClickListener(VipRowClickListener(this, 0))
        avatarImage?.setOnClickListener(AvatarClickListener(this, 2))
        accountContainer?.setOnClickListener(AccountCardClickListener(this, 3))
        signOutRow?.setOnClickListener(SignOutClickListener(this, 2))

        // Runs before registration, so the account section is drawn before any sync event can
        // reach syncCallback.
        updateLoginState()
        SyncMerger.pendingCallbacks.let {
            val callback = syncCallback
            // The contains check keeps one registration when onViewReady runs again for a
            // recreated view; onDestroyView removes it.
            if (!it.contains(callback)) {
                it.add(callback)
            }
        }

        tipText?.let {
            val text = getString(R.string.setting_tip)
            TextStyler.setStyledText("", "", text, text, it)
        }

        // Mirrors the ribbon in right-to-left layouts.
        LayoutUtils.flipViewForRtl(ribbonView)
        accountRow?.setOnClickListener(AccountRowClickListener(this))

        if (!MainActivity.isLocaleSupported()) {
            // 4 is View.INVISIBLE, which keeps the icon's space, and 8388611 is Gravity.START;
            // unit 0 is pixels, matching getDimension, which returns pixels.
            menuIcon?.visibility = 4
            titleText?.gravity = 8388611
            val dimension = resources.getDimension(R.dimen.ts_title2)
            titleText?.setTextSize(0, dimension)
        } else {
            // 0 is View.VISIBLE and 17 is Gravity.CENTER.
            menuIcon?.visibility = 0
            titleText?.gravity = 17
            val dimension = resources.getDimension(R.dimen.ts_title)
            titleText?.setTextSize(0, dimension)
        }

        updateNativeAd()
        updateBannerAd()

        menuIcon?.setOnClickListener(MenuIconClickListener(this, 2))
    }

    /**
     * Clearing the holder's handler and host stops queued work and drops its reference back to
     * this fragment; unregistering syncCallback stops sync events from reaching views that no
     * longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        nativeAdLazy.value.apply {
            handler.removeCallbacksAndMessages(null)
            host = null
        }
        SyncMerger.pendingCallbacks.remove(syncCallback)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding and showing through a fragment transaction report visibility the same way as
        // pause and resume.
        onVisibilityChanged(!hidden)
    }

    override fun onPause() {
        super.onPause()
        // Resetting here makes the next resume count as a new visible period for
        // onVisibilityChanged.
        adShown = false
    }

    override fun onResume() {
        super.onResume()
        // The secondary feature flag alone decides whether the banner container is shown.
        if (FeatureFlags.isSecondaryFlagSet(context)) {
            bannerContainer?.visibility = View.VISIBLE
        } else {
            bannerContainer?.visibility = View.GONE
        }
        updateNotificationSwitch()
        updateRightTexts()
        updateNativeAd()
        updateBannerAd()
        // A hidden fragment still resumes, and its visibility is handled by onHiddenChanged
        // instead.
        if (!isHidden) {
            onVisibilityChanged(true)
        }

        // The label is relative to the current time, so it is redrawn on resume. A sync formatted
        // as "23:40" shows the yesterday text after the next day begins.
        if (context != null && lastSyncTime != -1L) {
            context?.let { ctx ->
                val syncTimeMs = lastSyncTime
                if (syncTimeMs != -1L && (syncStatus == 2 || syncStatus == 3)) {
                    syncStatusText?.text = ctx.getString(R.string.last_synchronization, formatSyncTime(ctx, syncTimeMs))
                }
            }
        }
    }

    fun getPromoDrawable(): Drawable? {
        // Without a context no drawable is returned, and callers then skip tinting and setting the
        // icon.
        val ctx = context ?: return null
        // the arrow points the other way in right-to-left layouts
        val drawableResId = if (LanguageManager.isRtlLanguage(ctx)) {
            2131231890
        } else {
            2131231889
        }
        return ContextCompat.getDrawable(requireContext(), drawableResId)
    }

    /**
     * Picks a label by how far back timeMs is: from today's midnight it is a clock time; from 24
     * hours before now it is the yesterday text; from this week's Sunday, from January 1 and
     * earlier it uses patterns from NetUtils.decodeString. It also stores timeMs in lastSyncTime.
     */
    fun formatSyncTime(context: Context, timeMs: Long): String {
        val currentTimeMs = System.currentTimeMillis()
        lastSyncTime = timeMs
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentTimeMs
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val todayStartTime = calendar.timeInMillis

        return when {
            timeMs >= todayStartTime -> {
                // The 24-hour form pads both fields to two digits: hour 9 and minute 5 give
                // "09:05", hour 14 and minute 30 give "14:30".
                if (DateFormat.is24HourFormat(context)) {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = timeMs
                    val hour = cal.get(Calendar.HOUR_OF_DAY)
                    val minute = cal.get(Calendar.MINUTE)
                    val hourStr = if (hour < 10) "0$hour" else hour.toString()
                    val minuteStr = if (minute < 10) "0$minute" else minute.toString()
                    "$hourStr:$minuteStr"
                } else {
                    SimpleDateFormat(NetUtils.decodeString("", ""), LanguageManager.currentLocale).format(
                        Date(timeMs)
                    )
                }
            }

            else -> {
                val yesterdayCalendar = Calendar.getInstance()
                yesterdayCalendar.timeInMillis = currentTimeMs
                // Subtracting one day from the current time, not from midnight, makes this window
                // the 24 hours before now. At 08:00, a sync at 07:00 the previous day is 25 hours
                // back and moves on to the week check.
                yesterdayCalendar.add(Calendar.DAY_OF_WEEK, -1)
                if (timeMs >= yesterdayCalendar.timeInMillis) {
                    context.getString(R.string.yesterday)
                } else {
                    val weekCal = Calendar.getInstance()
                    weekCal.timeInMillis = currentTimeMs
                    val firstDay = Calendar.SUNDAY
                    val currentDay = weekCal.get(Calendar.DAY_OF_WEEK)
                    // SUNDAY is 1, so on a Wednesday (4) diff is -3 and the calendar moves back
                    // three days; on a Sunday diff is 0 and the week starts today.
                    val diff = firstDay - currentDay
                    weekCal.add(Calendar.DAY_OF_MONTH, diff)
                    weekCal[Calendar.HOUR_OF_DAY] = 0
                    weekCal[Calendar.MINUTE] = 0
                    weekCal[Calendar.SECOND] = 0
                    weekCal[Calendar.MILLISECOND] = 0
                    if (timeMs >= weekCal.timeInMillis) {
                        SimpleDateFormat(NetUtils.decodeString("", ""), LanguageManager.currentLocale).format(Date(timeMs))
                    } else {
                        val yearCal = Calendar.getInstance()
                        yearCal.timeInMillis = currentTimeMs
                        // Sets the first day of the current year; the times below are zeroed to
                        // midnight.
                        yearCal.set(Calendar.DAY_OF_YEAR, yearCal.getActualMinimum(Calendar.DAY_OF_YEAR))
                        yearCal[Calendar.HOUR_OF_DAY] = 0
                        yearCal[Calendar.MINUTE] = 0
                        yearCal[Calendar.SECOND] = 0
                        yearCal[Calendar.MILLISECOND] = 0
                        val yearStartTime = yearCal.timeInMillis
                        if (timeMs >= yearStartTime) {
                            SimpleDateFormat(NetUtils.decodeString("", ""), LanguageManager.currentLocale).format(
                                Date(timeMs)
                            )
                        } else {
                            SimpleDateFormat(NetUtils.decodeString("", ""), LanguageManager.currentLocale).format(
                                Date(timeMs)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the drawable on the left in right-to-left languages and on the right otherwise, using
     * the bounds it already has; nothing happens when either argument is null.
     */
    fun setCompoundIcon(textView: TextView?, drawable: Drawable?) {
        textView?.let {
            drawable?.let { d ->
                if (LanguageManager.isRtlLanguage(requireContext())) {
                    it.setCompoundDrawables(d, null, null, null)
                } else {
                    it.setCompoundDrawables(null, null, d, null)
                }
            }
        }
    }

    /**
     * Redraws the sync row for status codes 0 to 3. The first call builds an endless linear
     * animator that turns syncIcon from 0 to 360 degrees every 1000 ms. Later calls reuse that
     * animator and keep it on the first icon even when another is passed.
     */
    fun updateSyncStatus(statusText: TextView, syncIcon: ImageView, status: SyncStatus) {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(syncIcon, NetUtils.decodeString("", ""), 0f, 360f)
            rotateAnimator?.interpolator = LinearInterpolator()
            rotateAnimator?.duration = 1000L
            rotateAnimator?.repeatCount = -1
            rotateAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // finishes the current turn instead of stopping the icon mid-rotation
                override fun onAnimationEnd(animation: Animator) {
                    // Android calls onAnimationEnd after cancel, so cancelling starts a second
                    // animator for the rest of the turn. From 270 degrees the fraction is 90 / 360
                    // = 0.25, so it runs 250 ms at the same speed.
                    val currentRotation = syncIcon.rotation
                    if (currentRotation == 360f) return
                    val remainingAnimator = ObjectAnimator.ofFloat(
                        syncIcon,
                        NetUtils.decodeString("", ""),
                        currentRotation,
                        360f
                    )
                    val fraction = (360 - currentRotation) / 360f
                    val duration = (fraction * 1000).toLong()
                    AppLog.log("rotation $currentRotation, $duration")
                    remainingAnimator.interpolator = LinearInterpolator()
                    remainingAnimator.duration = duration
                    remainingAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        // Recorded before the context check, so onResume sees the newest code even when the text
        // could not be redrawn.
        syncStatus = status.status
        context?.let { ctx ->
            val statusMessage: String
            when (status.status) {
                0 -> {
                    // Status 0 hides the whole row and stops the spinner.
                    statusText.visibility = View.GONE
                    rotateAnimator?.cancel()
                    syncIcon.visibility = View.GONE
                    statusMessage = ""
                }
                1 -> {
                    // Cancelling before start makes each status 1 call restart the spin from the
                    // beginning.
                    rotateAnimator?.cancel()
                    statusMessage = ctx.getString(R.string.string_synchronizing)
                    statusText.visibility = View.VISIBLE
                    syncIcon.visibility = View.VISIBLE
                    rotateAnimator?.start()
                }
                2 -> {
                    // Statuses 2 and 3 render the same way: the formatted sync time in the text
                    // and a hidden icon.
                    statusMessage = ctx.getString(R.string.last_synchronization, formatSyncTime(ctx, status.time))
                    statusText.visibility = View.VISIBLE
                    rotateAnimator?.cancel()
                    syncIcon.visibility = View.GONE
                }
                3 -> {
                    statusMessage = ctx.getString(R.string.last_synchronization, formatSyncTime(ctx, status.time))
                    statusText.visibility = View.VISIBLE
                    rotateAnimator?.cancel()
                    syncIcon.visibility = View.GONE
                }
                else -> statusMessage = ""
            }
            // Any unknown code leaves the visibilities alone and empties the text.
            statusText.text = statusMessage
        }
    }

    /**
     * Hiding only resets adShown. Becoming visible logs an event once per visible period, and
     * non-subscribers whose coupon style is -1 or 1 also get a bundle event when adContainer and
     * the banner holder's view are both visible.
     */
    fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            adShown = false
            return
        }

        if (!adShown) {
            EventLogger.logEvent(context, NetUtils.decodeString("", ""), "")
            if (!SubscriptionChecker.isSubscribed(context)) {
                val couponStyle = AdConfig2.getCouponStyle()
                if (couponStyle == -1 || couponStyle == 1) {
                    val container = adContainer
                    if (container != null && container.visibility == View.VISIBLE) {
                        // Reading value here creates the banner holder if it does not exist yet.
                        bannerLazy.value.takeIf { it.view.visibility == View.VISIBLE }?.let { holder ->
                            holder.context?.let { ctx ->
                                val first = NetUtils.decodeString("", "")
                                val second = NetUtils.decodeString("", "")
                                BundleLogger.logBundleEvent(ctx, NetUtils.decodeString("", ""), second, first)
                            }
                        }
                    }
                }
            }
            // Set even when no bundle event was logged, so the checks above run once per visible
            // period.
            adShown = true
        }
    }

    /**
     * Called from both updateRightTexts and updateLoginState, so every login or summary refresh
     * also schedules a PurchaseStatusCallback for this fragment on the main thread.
     */
    fun loadPurchaseStatus() {
        val ctx = context
        if (ctx != null) {
            TaskRunner.runOnMainThread(ctx, PurchaseStatusCallback(this, ctx))
        }
    }

    fun updateNativeAd() {
        val holderLazy = nativeAdLazy
        // Reading value here creates the holder; the call stops when the message view or the
        // native container is not bound yet.
        if (holderLazy.value == null || subscribeText == null || nativeAdContainer == null) return

        // bindPromotion's result picks the layout. 0 shows the native card and hides the banner, 1
        // and 3 fall back to the coupon banner, 2 hides the card, the banner and the ad container,
        // and any other value changes nothing. The host activity has to be a BaseActivity for the
        // cast.
        when (holderLazy.value.bindPromotion(activity as BaseActivity)) {
            0 -> {
                nativeAdContainer?.visibility = View.VISIBLE
                promoBanner?.visibility = View.GONE
                // The host gives the holder this fragment and the subscribe text, and its
                // onDismiss falls back to the coupon banner.
                holderLazy.value.host = object : PromotionViewHolder.PromotionHost {
                    override fun onDismiss() = updatePromotion()
                    override fun getMessageView(): TextView? = subscribeText
                    override fun getFragment(): Fragment = this@SettingsFragment
                    override fun onConfirmed() {}
                }
            }
            1 -> updatePromotion()
            2 -> {
                nativeAdContainer?.visibility = View.GONE
                promoBanner?.visibility = View.GONE
                adContainer?.visibility = View.GONE
            }
            3 -> updatePromotion()
        }
    }

    /**
     * Decides whether the banner holder shows. For non-subscribers without an ad shown, the coupon
     * banner is hidden. Coupon styles -1 and 1 show the holder unless adContainer is visible,
     * which leaves it as is, or an alarm is on, which hides it. Style 2 hides it unless
     * adContainer is gone, and other styles change nothing.
     */
    fun updateBannerAd() {
        val subscribed = SubscriptionChecker.isSubscribed(context)
        val bannerHolder = bannerLazy
        if (!subscribed && !AdConfig2.isAdShown()) {
            promoBanner?.visibility = View.GONE
            val couponStyle = AdConfig2.getCouponStyle()
            if (couponStyle != -1 && couponStyle != 1) {
                if (couponStyle != 2) {
                    return
                }
                val container = adContainer
                // For style 2 a gone container means nothing is shown, so the holder is left
                // untouched.
                if (container != null && container.visibility == View.GONE) {
                    return
                }
                bannerHolder.value.setVisible(false)
                return
            }
            val container = adContainer
            // A visible container means the holder's state is kept as it is.
            if (container != null && container.visibility == View.VISIBLE) {
                return
            }
            if (AlarmSettings.getInstance().isOpenAlarm) {
                bannerHolder.value.setVisible(false)
                return
            }
            // Example: not subscribed, no ad shown, style 1, container invisible, alarm off, so
            // the holder becomes visible.
            bannerHolder.value.setVisible(true)
            return
        }
        val container = adContainer
        // Subscribers and sessions with an ad shown get the holder hidden, except when adContainer
        // exists and is already gone; a null container also hides it.
        if (container == null || container.visibility != View.GONE) {
            bannerHolder.value.setVisible(false)
        }
    }

    /**
     * Refreshes the storage row with ReminderScheduler's summary, schedules a purchase-status
     * load, sets the language row's summary from the audio mode, and then redraws the notification
     * switch and the region row.
     */
    fun updateRightTexts() {
        if (isAdded) {
            val summary = ReminderScheduler.buildTimeSummary(context)
            storageItem?.setRightText(summary!!)
            if (context != null) {
                if (LanguageManager.isRtlLanguage(requireContext())) {
                    val rightTextView = storageItem?.findViewById<View>(R.id.item_right_text_tv)
                    // Forces right-to-left text direction on the summary so it reads correctly in
                    // right-to-left languages.
                    rightTextView?.textDirection = View.TEXT_DIRECTION_RTL
                }
            }
        }

        loadPurchaseStatus()

        val ctx = context
        if (ctx != null && isAdded) {
            val adCtrl = AdHelper.adController as? AdController
            // -1 means no stored mode, so a default is derived: 0 when the ad controller has
            // custom ads off, otherwise 2 when the waterfall helper is enabled, otherwise 1.
            val streamingPref = SettingsPrefs.getIntOr(ctx, -1, NetUtils.decodeString("", ""))
            var streamingMode = streamingPref

            if (streamingPref == -1) {
                streamingMode = when {
                    adCtrl != null && !adCtrl.customAdsEnabled -> 0
                    AdWaterfallHelper.enabled -> 2
                    else -> 1
                }
            }

            // a mode only counts when its audio package is already on the device
            streamingMode = when (streamingMode) {
                // Mode 2 checks the package with isAudioMan true, mode 1 with it false;
                // baseDataVersion is -1 in both checks.
                2 -> if (
                    AudioPrefs.isZipOk(
                        ctx,
                        AudioParams().apply {
                            baseDataVersion = -1
                            isAudioMan = true
                        }
                    )
                ) 2 else 0
                1 -> if (
                    AudioPrefs.isZipOk(
                        ctx,
                        AudioParams().apply {
                            baseDataVersion = -1
                            isAudioMan = false
                        }
                    )
                ) 1 else 0
                else -> streamingMode
            }

            // 0 shows the not-downloaded text, 2 the on-download text, and any other mode the
            // streaming text.
            val streamingSummary = when (streamingMode) {
                0 -> ctx.resources.getString(R.string.not_downloaded)
                2 -> ctx.resources.getString(R.string.on_download)
                else -> ctx.resources.getString(R.string.audio_break_streaming)
            }
            languageItem?.setRightText(streamingSummary)
        }

        updateNotificationSwitch()
        updateRegionText()
    }

    fun updateRegionText() {
        // An empty language code means automatic selection; a code that findLanguageByCode does
        // not know shows English's display name.
        if (context != null && isAdded && context != null) {
            val ctx = requireContext()
            val languageCode = LanguageManager.getState().languageCode
            val regionDisplayName = if (languageCode == "") {
                ctx.getString(R.string.auto_content)
            } else {
                (LanguageManager.findLanguageByCode(languageCode) ?: SupportedLanguages.english).displayName
            }
            regionItem?.setRightText(regionDisplayName)
        }
    }

    /**
     * Switches the account card between logged-in and logged-out states, sizes the greeting to
     * fit, sets the email line and schedules a purchase-status load.
     */
    fun updateLoginState() {
        val isLoggedIn = AppUtils2.isLoggedIn()
        var drawableEndWidth = 0
        if (isLoggedIn) {
            val displayName = AppUtils2.getUserDisplayName()
            nicknameText?.text = displayName
            userNameText?.text = getString(R.string.setting_hello_account)
            context?.let {
                // The VIP icon is sized to 16dp and placed on the left; its width is taken off the
                // space left for the text.
                val vipDrawable = it.getDrawable(R.drawable.ic_vip)
                if (vipDrawable != null) {
                    val vipSize = it.resources.getDimensionPixelSize(R.dimen.dp_16)
                    vipDrawable.setBounds(0, 0, vipSize, vipSize)
                    drawableEndWidth = vipSize
                }
                userNameText?.setCompoundDrawables(vipDrawable, null, null, null)
            }
            signOutRow?.visibility = View.VISIBLE
            accountContainer?.visibility = View.VISIBLE
            val statusText = syncStatusText
            val icon = syncIcon
            // The sync row is only redrawn for a logged-in user; the else branch hides it instead.
            if (statusText != null && icon != null) {
                updateSyncStatus(statusText, icon, AppUtils2.getSyncStatus())
            }
        } else {
            nicknameText?.text = getString(R.string.setting_hello)
            userNameText?.text = getString(R.string.login_email)
            // Passing 0 for every slot removes the compound drawables that were added while logged
            // in.
            userNameText?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            signOutRow?.visibility = View.GONE
            accountContainer?.visibility = View.GONE
            syncStatusText?.visibility = View.GONE
            syncIcon?.visibility = View.GONE
        }
        context?.let {
            val nameView = userNameText
            if (nameView != null) {
                // shrink the greeting so it fits on a single line
                val paint = nameView.paint
                val textWidth = paint.measureText(nameView.text.toString())
                // Space is the real screen width minus 118dp minus the icon width. If the text
                // measures 600px and 450px are free, the ratio is 0.75 and a 40px text size
                // becomes 30px; the size is only ever reduced here, never restored.
                val availableWidth = DisplayUtils.getRealWidthPx(activity) - it.resources.getDimension(R.dimen.dp_118) - drawableEndWidth
                if (textWidth > availableWidth) {
                    val ratio = availableWidth / textWidth
                    nameView.setTextSize(0, nameView.textSize * ratio)
                }
            }
        }
        emailText?.let { view ->
            val description = getString(R.string.login_email_description)
            // A logged-in user sees the value read from the auth object, and everyone else sees
            // the login description.
            view.text = if (AppUtils2.isLoggedIn()) {
                AppUtils2.getFirebaseAuth()?.f?.M0()
            } else {
                description
            }
        }
        loadPurchaseStatus()
    }

    companion object {
        @JvmStatic
        fun showLoginDialog(fragment: SettingsFragment) {
            val ctx = fragment.activity ?: return
            if (!fragment.isAdded) {
                return
            }
            val callback = CompositeTimeline(fragment)
            LoginDialog(ctx, callback).apply {
                val dialog = this
                setCancelable(false)
                setContentView(R.layout.dialog_login)

                val loggedInContainer = findViewById<View>(R.id.layout_logged_in)
                val loggedOutContainer = findViewById<View>(R.id.layout_logged_out)
                val logoutButton = findViewById<View>(R.id.tv_logout)
                val avatarIcon = findViewById<RoundedImageView>(R.id.iv_avatar)
                val emailText = findViewById<TextView>(R.id.tv_login_email)
                val nicknameText = findViewById<TextView>(R.id.tv_login_nickname)
                val lastLoginText = findViewById<TextView>(R.id.tv_last_login)
                val backupIcon = findViewById<ImageView>(R.id.iv_backup_data)
                val backupButton = findViewById<TextView>(R.id.tv_backup_data)
                val closeButton = findViewById<TextView>(R.id.tv_close)
                val closeIcon = findViewById<View>(R.id.iv_close)

                if (AppUtils2.isLoggedIn()) {
                    loggedInContainer?.visibility = View.VISIBLE
                    loggedOutContainer?.visibility = View.GONE

                    val headPortraitName = NetUtils.decodeString("", "")
                    val hostActivity = dialog.activity
                    // An empty value under this preference key means the remote profile photo is
                    // loaded; otherwise the locally saved avatar file is used.
                    if (TextUtils.isEmpty(SettingsPrefs.getStringPref(hostActivity, headPortraitName, ""))) {
                        Glide.with(context)
                            .load(AppUtils2.getUserPhotoUrl())
                            .placeholder(2131232112)
                            .centerCrop()
                            .dontAnimate()
                            .into(avatarIcon!!)
                    } else {
                        val requestManager = Glide.with(hostActivity)
                        val avatarFile = AvatarSyncWorker.getAvatarFile(hostActivity)
                        requestManager
                            .load(avatarFile)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .centerCrop()
                            .dontAnimate()
                            .into(avatarIcon!!)
                    }

                    emailText?.text = if (AppUtils2.isLoggedIn()) {
                        AppUtils2.getFirebaseAuth()?.f?.M0()
                    } else {
                        ""
                    }

                    val displayName = AppUtils2.getUserDisplayName()
                    // The nickname line is hidden rather than left blank when no display name
                    // exists.
                    if (displayName.isNullOrEmpty()) {
                        nicknameText?.visibility = View.GONE
                    } else {
                        nicknameText?.visibility = View.VISIBLE
                        nicknameText?.text = displayName
                    }

                    val displayPlaceholder = hostActivity.getString(R.string.never_backed_up)
                    val lastSyncTime = DeviceTypeCallback.formatValue("", "", displayPlaceholder, displayPlaceholder)
                    // The last-backup line keeps its layout text when formatValue returns an empty
                    // string.
                    if (!TextUtils.isEmpty(lastSyncTime)) {
                        lastLoginText?.text = lastSyncTime
                    }

                    backupIcon?.setImageResource(2131231802)
                    backupButton?.setOnClickListener(BackupDataClickListener(dialog, 2))
                    closeButton?.setOnClickListener(DialogCloseTextClickListener(dialog, 2))
                    lastLoginText?.setOnClickListener(LastBackupClickListener(dialog, 5))
                } else {
                    loggedInContainer?.visibility = View.GONE
                    loggedOutContainer?.visibility = View.VISIBLE
                    // Only the logged-out layout's button gets a listener here; the close icon and
                    // back key below are wired in both states.
                    logoutButton?.setOnClickListener(LoginButtonClickListener(dialog, 3))
                }

                closeIcon?.setOnClickListener(DialogCloseIconClickListener(dialog, 2))
                // LoginBackKeyListener handles keys, which matters because the dialog is not
                // cancelable.
                setOnKeyListener(LoginBackKeyListener(dialog))
                show()
                EventLogger.logEvent(fragment.context, NetUtils.decodeString("", ""), "")
            }
        }
    }
}
