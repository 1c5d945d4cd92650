/*
 * Base screen for one diary day. onViewReady reads the shown day, a flag, a text, an index and a
 * sparse array of day records from the fragment arguments. It then builds the list adapter from
 * items the subclass supplies and wires the click, scroll, calendar and app-bar listeners. Day
 * records sit in diaryData under a yyyyMMdd integer that getTodayData, reload and the today check
 * all derive from a millisecond time. showPhoto and showFeedback update the photo area and the
 * note, and copy hasPhoto and feedbackPending to a DiaryMaskActivity host. onDestroyView releases
 * the photo downloader and keyboard helper that showPhoto and onViewReady set up.
 */
package app.ui8

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity
import face.yoga.exercise.massage.skincare.views.FeedBackView
import app.transfer.TransferListener as ItemActionCallback
import analysis.persistence.DiaryEntry
import app.context.AppContextHolder
import app.core.EventLogger
import app.calendar.CalendarView
import app.callbacks.ChooseActionClickListener
import app.callbacks.PhotoAndNavigationClickListener
import app.carousel.animation.FixedDividerDecoration
import app.core.DayUtils as DateUtils2
import app.cosmetics.list.ContentAdapter
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.locale.util.CompatUtils
import base.BaseFragment
import base.SettingsHost
import app.massage.ui.PageHolder as DiaryDay
import download.DownloadManager
import download.PhotoDownloader
import app.options.ListItem
import app.analytics.KeyboardHeightTracker as KeyboardHelper
import listeners.CalendarListener
import app.setup.ContextPreparer as ActivityPreloader
import readiness.ReadyChecker
import app.setup.AppInitializer as ActivityInitializer
import tasks.MaskPostTask
import kotlin.jvm.internal.Ref
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Subclasses supply the list items and the layout manager. isReady is answered by
 * updateEmptyState, which stays false unless a subclass overrides it.
 */
abstract class BaseDiaryFragment : BaseFragment(), ReadyChecker {
    var topPaddingView: View? = null
    var photoProgress: View? = null
    var pressMaskView: View? = null
    /**
     * URL of the last photo whose download began. showPhoto shows the progress view only when an
     * entry's URL differs from this, so repeated calls for the same photo don't show it again.
     */
    var lastPhotoUrl: String? = null
    var contentAdapter: ContentAdapter? = null
    /**
     * Read from the arguments, handed to the calendar setup and exposed as isRecord.
     */
    var diaryFlag = false
    var extraText: String? = null
    var feedBackView: FeedBackView? = null
    var photoDownloader: PhotoDownloader? = null
    /**
     * Set true only by a successful download while contentPhoto exists, and set false when the
     * entry has no photo URL. It is copied to a DiaryMaskActivity host each time it changes.
     */
    var hasPhoto = false
    /**
     * Filled with Bundle.getInt, so it holds 0 rather than null once arguments exist but lack the
     * key.
     */
    var selectedIndex: Int? = null
    /**
     * Keeps the photo action visible even when the day has no photo.
     */
    var alwaysShowPhotoAction = false
    var inputTypeIcon: ImageView? = null
    var photoActionView: ImageView? = null
    var recyclerView: RecyclerView? = null
    var weekContentView: View? = null
    var dateText: TextView? = null
    var photoDateText: TextView? = null
    var actionText: TextView? = null
    var reportText: TextView? = null
    var feedBackStub: View? = null
    var photoEmptyView: View? = null
    var contentTop: RelativeLayout? = null
    var appBarLayout: AppBarLayout? = null
    var contentPhoto: ImageView? = null
    /**
     * Day records keyed by yyyyMMdd. It is a val, so onViewReady adds to it rather than replacing
     * it.
     */
    val diaryData = SparseArray<DiaryDay>()
    /**
     * Starts at the current time and is overwritten from the arguments when they exist.
     */
    var diaryTime = System.currentTimeMillis()
    val keyboardHelper = KeyboardHelper()
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * The calendar is created on first access, with this fragment as its owner.
     */
    val viewModel: Lazy<CalendarView> = lazy { CalendarView(this) }
    val calendarView: CalendarView by viewModel

    /**
     * Binds every view field by layout id. A view may be missing from the chosen layout, so each
     * field stays nullable and later code reaches it through safe calls.
     */
    final override fun setupViews() {
        this.inputTypeIcon = this.findView(2131363166) as ImageView?
        this.photoActionView = this.findView(2131363165) as ImageView?
        this.photoProgress = this.findView(2131363151)
        this.recyclerView = this.findView(2131364129) as RecyclerView?
        this.weekContentView = this.findView(2131364344)
        this.dateText = this.findView(2131364811) as TextView?
        this.photoDateText = this.findView(2131364812) as TextView?
        this.actionText = this.findView(2131364816) as TextView?
        this.reportText = this.findView(2131364823) as TextView?
        this.feedBackStub = this.findView(2131362987)
        this.photoEmptyView = this.findView(2131363132)
        this.contentTop = this.findView(2131364631) as RelativeLayout?
        this.appBarLayout = this.findView(2131362003) as AppBarLayout?
        this.contentPhoto = this.findView(2131363152) as ImageView?
        this.topPaddingView = this.findView(2131362224)
        this.pressMaskView = this.findView(2131362510)
    }

    /**
     * A boolean preference, defaulting to true, picks one of two layouts.
     */
    final override fun getLayoutId(): Int {
        return if (SettingsPrefs.getBooleanPref(
                requireContext(),
                NetUtils.decodeString("", ""),
                true
            )
        ) {
            2131558697
        } else {
            2131558698
        }
    }

    /**
     * Arguments are read first, so diaryTime and diaryData are filled before the items, the
     * adapter and the calendar (set up last) use them.
     */
    override fun onViewReady() {
        val bundle = this.arguments
        if (bundle != null) {
            this.diaryTime = bundle.getLong(NetUtils.decodeString("", ""))
            this.diaryFlag = bundle.getBoolean(NetUtils.decodeString("", ""))
            this.extraText = bundle.getString(NetUtils.decodeString("", ""))
            this.selectedIndex = bundle.getInt(NetUtils.decodeString("", ""))
            val parcelableExtra =
                bundle.getSparseParcelableArray<DiaryDay>(NetUtils.decodeString("", ""))
            // A missing or empty array leaves diaryData as it is.
            if (parcelableExtra != null && parcelableExtra.size() > 0) {
                val size = parcelableExtra.size()
                for (i in 0 until size) {
                    this.diaryData.put(parcelableExtra.keyAt(i), parcelableExtra.valueAt(i))
                }
            }
        }
        val mContext = this.context
        if (mContext != null) {
            // Items are built even when the list view is absent; they are then unused.
            val newItemList = this.createItems(mContext)
            val recyclerView = this.recyclerView
            if (recyclerView != null) {
                val adapterContext = this.context
                if (adapterContext != null) {
                    // The adapter is created only when both the list view and a context exist.
                    // Otherwise contentAdapter stays null, and every later adapter call does
                    // nothing.
                    recyclerView.layoutManager = this.createLayoutManager()
                    this.contentAdapter = ContentAdapter(newItemList, this, adapterContext, recyclerView)
                }
            }
            val adapter = this.contentAdapter
            if (adapter != null) {
                // The item callback is attached after construction, so the adapter is built
                // without it.
                adapter.callback = ItemActionCallback(this)
            }
            this.recyclerView?.adapter = adapter
            this.recyclerView?.addItemDecoration(
                FixedDividerDecoration(
                    this.resources.getDimensionPixelSize(2131165735)
                )
            )
            // Only for PlanStyleFragment: when the shown day is today, today's page is loaded
            // again in the background.
            if (this is PlanStyleFragment) {
                val instance = Calendar.getInstance()
                val year = instance[Calendar.YEAR].toLong()
                // Today's date as a yyyyMMdd number
                val todayKey = (instance[Calendar.MONTH] + 1L) * 100 + year * 10000 + instance[Calendar.DAY_OF_MONTH]
                val hostContext: Context? = this.activity
                val time = this.diaryTime
                val formatted: String = try {
                    val locale: Locale = hostContext!!.resources.configuration.locale
                    SimpleDateFormat(NetUtils.decodeString("", ""), locale).format(Date(time))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                // The formatted shown day must match today's key string digit for digit. A
                // formatting failure yields an empty string, so no load starts.
                if (todayKey.toString() == formatted) {
                    CompatUtils.runInBackground(PageLoader(this, todayKey), 31)
                }
            }
            this.recyclerView?.addOnScrollListener(ScrollStateListener(this))
            // When the host has feedback pending, the task is posted on the press-mask view, so it
            // runs from the message queue after this setup rather than during it.
            if (this.activity is DiaryMaskActivity) {
                val diaryMaskActivity = this.activity as DiaryMaskActivity
                if (diaryMaskActivity.feedbackPending) {
                    val view = this.pressMaskView
                    if (view != null) {
                        view.post(MaskPostTask(3, this, diaryMaskActivity))
                    }
                }
            }
        }
        this.actionText?.setOnClickListener(ChooseActionClickListener(this, 4))
        this.inputTypeIcon?.setOnClickListener(PhotoAndNavigationClickListener(this, 5))
        this.reportText?.setOnClickListener(DiaryWeekReportClickListener(this))
        val calendarView = this.calendarView
        calendarView.listener = CalendarListener(this)
        this.photoActionView?.setOnClickListener(CameraClickListener(this))
        this.photoEmptyView?.setOnClickListener(CameraOpenClickListener(this))
        // Both date labels show the current date, not diaryTime.
        this.dateText?.text = DateUtils2.formatLocalDate(this.activity, Calendar.getInstance().timeInMillis)
        this.photoDateText?.text = DateUtils2.formatLocalDate(this.activity, Calendar.getInstance().timeInMillis)
        val hostActivity = this.activity
        var maskActivity: DiaryMaskActivity? = null
        if (hostActivity != null) {
            // Host setup runs only while the fragment is attached to an activity.
            ActivityInitializer.init(hostActivity)
            ActivityPreloader.preload(hostActivity)
            // When the preference is true, the header is pushed below a top inset and the app
            // bar's scroll offset is tracked.
            if (SettingsPrefs.getBooleanPref(
                    requireContext(),
                    NetUtils.decodeString("", ""),
                    true
                )
            ) {
                // A Ref holder is used because the offset listener receives it and reads the same
                // margin value later.
                val topMargin = Ref.IntRef()
                if (this.activity is SettingsHost) {
                    topMargin.element = (this.activity as SettingsHost).topInset
                }
                // Falls back to a dimension when the host is not a SettingsHost or reports an
                // inset of zero or less.
                if (topMargin.element <= 0) {
                    topMargin.element = this.resources.getDimensionPixelOffset(2131165874)
                }
                val topParams = this.contentTop?.layoutParams as ConstraintLayout.LayoutParams?
                topParams?.topMargin = topMargin.element
                this.contentTop?.layoutParams = topParams
                val paddingOffset = this.resources.getDimensionPixelOffset(2131165784)
                val paddingParams = this.topPaddingView?.layoutParams as CoordinatorLayout.LayoutParams?
                paddingParams?.topMargin = -paddingOffset
                this.topPaddingView?.layoutParams = paddingParams
                val contentParams = this.weekContentView?.layoutParams as ConstraintLayout.LayoutParams?
                contentParams?.topMargin = topMargin.element
                // Holds a flag that persists between the listener's offset callbacks.
                val offsetState = Ref.BooleanRef()
                // Offset range the listener works with; for example, a 60 px inset plus a 20 px
                // padding offset gives 80.
                val offsetLimit = topMargin.element + paddingOffset
                this.appBarLayout?.addOnOffsetChangedListener(
                    AppBarOffsetListener(offsetLimit, contentParams, this, topMargin, offsetState)
                )
            }
        }
        val currentActivity = this.activity
        if (currentActivity is DiaryMaskActivity) {
            maskActivity = currentActivity
        }
        if (maskActivity != null) {
            // The keyboard helper is attached only under a DiaryMaskActivity, seeded with that
            // host's pending-feedback flag.
            this.keyboardHelper.attach(this.activity, maskActivity.feedbackPending)
        }
        val stub = this.feedBackStub
        // feedBackView is set only when the stub really is a FeedBackView. Otherwise
        // showFeedback's calls on it do nothing.
        if (stub is FeedBackView) {
            this.feedBackView = stub
        }
        calendarView.setupCalendar(this.diaryTime, this.diaryFlag)
    }

    /**
     * Removes the downloader's listener from the shared DownloadManager list and drops its queued
     * messages and callbacks, so a later download result does not reach this fragment's released
     * views.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        val downloader = this.photoDownloader
        if (downloader != null) {
            DownloadManager.listeners.remove(downloader.listener)
            downloader.handler.removeCallbacksAndMessages(null)
            downloader.pendingCallbacks.clear()
        }
        this.keyboardHelper.detach()
    }

    /**
     * Despite the name, this looks up the shown day (diaryTime), not the current date. It returns
     * null when diaryData has no record under that key.
     */
    fun getTodayData(): DiaryDay? {
        val instance = Calendar.getInstance()
        instance.timeInMillis = this.diaryTime
        val year = instance[Calendar.YEAR].toLong()
        // Diary entries are keyed by their yyyyMMdd date
        val dateKey = (instance[Calendar.MONTH] + 1L) * 100 + year * 10000 + instance[Calendar.DAY_OF_MONTH]
        // An eight-digit yyyyMMdd value fits in an Int.
        val key = dateKey.toInt()
        if (this.diaryData.indexOfKey(key) >= 0) {
            return this.diaryData.get(key)
        }
        return null
    }

    abstract fun createItems(context: Context): ArrayList<ListItem>

    /** The day shown, under the names the diary screens use. */
    var timeMillis: Long
        get() = diaryTime
        set(value) {
            diaryTime = value
        }
    val isRecord: Boolean get() = diaryFlag
    val entries: SparseArray<DiaryDay> get() = diaryData
    val adapter: ContentAdapter? get() = contentAdapter
    val feedbackView: FeedBackView? get() = feedBackView
    var sourceId: String?
        get() = extraText
        set(value) {
            extraText = value
        }
    val headerView: View? get() = weekContentView
    val topDateView: TextView? get() = dateText
    val bottomDateView: TextView? get() = photoDateText
    val emptyPhotoView: View? get() = photoActionView
    val iconView: ImageView? get() = inputTypeIcon
    val imageLoaded: Boolean get() = hasPhoto
    val isImageLoaded: Boolean get() = hasPhoto

    /** True when the row of the day's actions is to show: the day's entry changed. */
    open fun updateEmptyState(): Boolean = false

    /**
     * Defaults to true; subclasses may override it.
     */
    open fun isEditable(): Boolean = true

    override fun isReady(): Boolean = updateEmptyState()

    /**
     * Asks the adapter to redo its layout; this does nothing when no adapter was created.
     */
    fun prepareItems() {
        contentAdapter?.refreshLayout()
    }

    /** Loads the shown day's entry again and shows it. */
    fun reload() {
        val instance = Calendar.getInstance()
        instance.timeInMillis = this.diaryTime
        // Uses the same key arithmetic as getTodayData, but passes the Long to the loader without
        // converting it to Int.
        val dateKey = (instance[Calendar.MONTH] + 1L) * 100 + instance[Calendar.YEAR] * 10000L + instance[Calendar.DAY_OF_MONTH]
        CompatUtils.runInBackground(PageLoader(this, dateKey), 31)
    }

    /**
     * The current entry of the shown day's record, or null when there is no record.
     */
    val todayRecord: DiaryEntry?
        get() {
            val todayData = getTodayData()
            return todayData?.currentEntry
        }

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * The empty-photo view is shown first, and only a successful download hides it again.
     */
    fun showPhoto(entry: DiaryEntry?) {
        this.photoEmptyView?.visibility = View.VISIBLE
        // A null entry or an empty faceUrl clears the image and the progress view and marks the
        // day as having no photo.
        if (entry == null || TextUtils.isEmpty(entry.faceUrl)) {
            this.contentPhoto?.setImageDrawable(null)
            this.photoProgress?.visibility = View.GONE
            this.inputTypeIcon?.setImageResource(2131232123)
            if (alwaysShowPhotoAction) {
                this.photoActionView?.visibility = View.VISIBLE
            } else {
                this.photoActionView?.visibility = View.GONE
            }
            this.hasPhoto = false
            if (this.activity is DiaryMaskActivity) {
                (this.activity as DiaryMaskActivity).hasPhoto = this.hasPhoto
            }
        } else {
            // CardStyleFragment never loads a photo. It clears the image and returns, so hasPhoto
            // keeps its previous value.
            if (this is CardStyleFragment) {
                this.contentPhoto?.setImageDrawable(null)
                this.photoProgress?.visibility = View.GONE
                return
            }
            // One downloader is created lazily and reused. onDestroyView releases it.
            if (this.photoDownloader == null) {
                this.photoDownloader = PhotoDownloader()
            }
            if (this.lastPhotoUrl != entry.faceUrl) {
                this.photoProgress?.visibility = View.VISIBLE
                this.lastPhotoUrl = entry.faceUrl
            }
            this.photoDownloader?.download(entry, object : PhotoDownloader.Callback {
                override fun onSuccess(file: File) {
                    val fragment = this@BaseDiaryFragment
                    fragment.photoProgress?.visibility = View.GONE
                    // All state changes on success depend on contentPhoto existing; without it,
                    // only the progress view is hidden.
                    if (fragment.contentPhoto != null) {
                        Glide.with(fragment)
                            .`as`(Drawable::class.java)
                            .load(file)
                            .into(fragment.contentPhoto!!)
                        fragment.photoActionView?.visibility = View.VISIBLE
                        fragment.photoEmptyView?.visibility = View.GONE
                        fragment.inputTypeIcon?.setImageResource(2131232129)
                        fragment.hasPhoto = true
                        if (fragment.activity is DiaryMaskActivity) {
                            (fragment.activity as DiaryMaskActivity).hasPhoto = fragment.hasPhoto
                        }
                    }
                }

                override fun onError(url: String, e: Exception) {
                }
            }, true)
        }
    }

    /**
     * The keyboard heights kept on KeyboardHelper are global. They are restored from the saved
     * values when the helper is attached and zeroed otherwise.
     */
    fun showFeedback(str: String?) {
        val todayRecord = todayRecord
        if (keyboardHelper.attached) {
            KeyboardHelper.keyboardHeight = KeyboardHelper.savedKeyboardHeight
            KeyboardHelper.visibleHeight = KeyboardHelper.savedVisibleHeight
        } else {
            KeyboardHelper.keyboardHeight = 0
            KeyboardHelper.visibleHeight = 0
        }
        var str2 = str
        // An empty argument falls back to the shown day's stored note.
        if (TextUtils.isEmpty(str2)) {
            str2 = if (todayRecord != null) todayRecord.note else null
        }
        this.feedBackView?.setupFeedback(111, str2)
        this.feedBackView?.visibility = View.VISIBLE
        // onCancel only clears the host's pending flag. onSubmit hides the view, writes the text
        // into the entry captured when showFeedback was called, and refreshes the list.
        this.feedBackView?.setCallBack(object : FeedBackView.FeedBackCallback {
            override fun onCancel() {
                val fragment = this@BaseDiaryFragment
                if (fragment.activity is DiaryMaskActivity) {
                    (fragment.activity as DiaryMaskActivity).feedbackPending = false
                }
            }

            override fun onSubmit(str: String) {
                val fragment = this@BaseDiaryFragment
                fragment.feedBackView?.visibility = View.GONE
                if (todayRecord != null) {
                    todayRecord.note = str
                }
                fragment.contentAdapter?.refreshData()
                fragment.contentAdapter?.notifyDataSetChanged()
            }
        })
    }

    companion object {
        @JvmStatic
        fun isChanged(d: DiaryDay?): Boolean {
            val current = d?.currentEntry
            val original = d?.originalEntry
            if (original != null && original.hasData()) {
                return current != original
            }
            return current != original && current != null && current.hasData()
        }

        @JvmStatic
        fun hasEntries(d: DiaryDay?): Boolean = isChanged(d)

        @JvmStatic
        fun fadeIn(view: View?) {
            if (view == null) {
                return
            }
            val alpha: ObjectAnimator = ObjectAnimator.ofFloat(view, NetUtils.decodeString("", ""), 0.0f, 1.0f)
            alpha.duration = 500L
            alpha.interpolator = AccelerateDecelerateInterpolator()
            alpha.addUpdateListener(AlphaAnimatorListener(view))
            alpha.start()
            view.visibility = View.VISIBLE
        }

        @JvmStatic
        fun logChange(str: String?, str2: String?, obj: Any?, obj2: Any?) {
            val isInt = obj2 is Int
            val changed: Boolean = if (isInt) {
                obj != obj2
            } else if (obj2 is List<*>) {
                !DiaryEntry.isSameList(obj as List<*>?, obj2)
            } else if (obj2 is Float) {
                obj != obj2
            } else {
                false
            }
            if (!changed) {
                return
            }
            // A zero or empty new value is replaced with a fixed decoded string; any other value
            // is logged as its text.
            val str3: String = if (isInt) {
                if (obj2 == 0) NetUtils.decodeString("", "") else (obj2 as Number).toInt().toString()
            } else if (obj2 is List<*>) {
                if (obj2.isEmpty()) NetUtils.decodeString("", "") else obj2.toString()
            } else if (obj2 is Float) {
                if (obj2 == 0.0f) NetUtils.decodeString("", "") else obj2.toString()
            } else {
                ""
            }
            AppContextHolder.getContext()
            EventLogger.logEvent(AppContextHolder.getContext(), str, str2 + "_" + str3)
        }
    }
}
