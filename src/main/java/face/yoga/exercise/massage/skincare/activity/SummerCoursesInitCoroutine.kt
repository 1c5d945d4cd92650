/*
 * Builds the summer-courses screen as an extension on SummerCoursesActivity. It first makes sure
 * the activity has its workout list, loading it off the main thread when needed, and closes the
 * screen if none is found. It then inflates the layout, checks that every expected child view is
 * present, and builds the binding. The activity's shared fields are filled in from that binding:
 * the adapter, workoutRecords, recordHelper and headHasGet, which the posted runnables and
 * listeners reach later through the activity passed to them. The click, insets and scroll handlers
 * are attached last, after the list and presenter exist, so no handler can run against a missing
 * adapter.
 */
package face.yoga.exercise.massage.skincare.activity

import typing.registry.MultiTypeAdapter2
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.subscription.SubscriptionChecker
import app.adapters.DetailPageController as WorkoutItemBinder
import app.callbacks.SummerCoursesScrollRunnable as SummerCoursesHeaderRunnable
import callback.SummerCoursesItemBindCallback
import app.callbacks.SummerCoursesCallback2 as SummerCoursesPurchaseCallback
import callback.SummerCoursesScrollChangeListener
import app.callbacks.SummerCoursesScrollRunnable
import app.callbacks.SummerCoursesCallback as SummerCoursesUnlockCallback
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import app.locale.util.CompatUtils
import app.context.AppContextHolder
import app.core.EventLogger
import databinding.SummerCoursesBinding
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.views.AutoShrinkTextView
import util.UnlockMode as AccessChecker
import app.core.ContextHelper
import app.core.PurchaseHelper
import app.core.ThrottledViewClick as ThrottledClickListener
import app.core.PurchaseUtils as UnlockHelper
import app.core.LayoutUtils as ViewUtils
import app.core.WorkoutHistoryPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.locale.LanguageManager
import recycler.ItemClickListener
import app.log2.AlarmSettings
import app.log2.SettingsPrefs
import app.analytics.WorkoutEvaluationIndexHelper
import app.explore.ExploreData
import app.ui3.RecyclerSetup as RecyclerViewUtils
import java.util.Locale

/**
 * A suspend function, so the IO load below suspends without blocking the caller. All view work
 * after the load resumes on the caller's dispatcher, which must be one that may touch views. It
 * either builds the screen and returns, finishes the activity and returns, or throws when a layout
 * view is missing.
 */
internal suspend fun SummerCoursesActivity.initViewsCoroutine() {
    // The lookup only runs when the activity's data field is still null, so a list that is already
    // set is reused as it is.
    if (data == null) {
        // withContext moves the list lookup onto the IO dispatcher. Control comes back to the
        // original dispatcher once the block ends, and only then does the inflation below start.
        withContext(Dispatchers.IO) {
            AppContextHolder.getContext()
            // courseId is the key for the lookup, and the result may be null. That is why data is
            // checked again right after the block.
            data = ExploreData.getWorkoutList(courseId)
        }
    }
    // This covers the case where the lookup found nothing. The activity finishes and returns
    // before any inflation, so setContentView, the binding and all listeners are never set up for
    // it.
    if (data == null) {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        finish()
        return
    }
    // Inflated with no parent and attachToRoot false, so the root is returned as it is. It is
    // later cast to ConstraintLayout when the binding is built, and that cast throws
    // ClassCastException if the layout's root is a different type.
    val rootView = layoutInflater.inflate(2131558503, null, false)
    // Binds the layout's views; the first missing one is reported by the exception at the end
    var missingId = 2131362020
    // findChildViewById searches the descendants of rootView for each id. Of the 31 lookups, 15
    // results are passed to the binding, and the other 16 are only checked for presence.
    val imageView = ViewBindings.findChildViewById<ImageView>(rootView, 2131362020)
    if (imageView != null) {
        missingId = 2131362230
        val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362230)
        if (constraintLayout != null) {
            missingId = 2131362593
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131362593)
            if (frameLayout != null) {
                missingId = 2131362596
                // This view is only checked for presence and is not kept. The layout must still
                // contain it, or the method throws with this id.
                if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131362596) != null) {
                    missingId = 2131362922
                    val imageView2 = ViewBindings.findChildViewById<ImageView>(rootView, 2131362922)
                    if (imageView2 != null) {
                        missingId = 2131363117
                        // Presence-only check: the result is not passed to the binding, but a
                        // missing view still ends binding with this id.
                        if (ViewBindings.findChildViewById<ImageView>(rootView, 2131363117) != null) {
                            missingId = 2131363128
                            // Looked up as a plain View, so any view type with this id passes the
                            // check.
                            val view = ViewBindings.findChildViewById<View>(rootView, 2131363128)
                            if (view != null) {
                                missingId = 2131363139
                                // This and the next three ImageView lookups are presence-only
                                // checks. Each one that fails leaves its own id in missingId.
                                if (ViewBindings.findChildViewById<ImageView>(rootView, 2131363139) != null) {
                                    missingId = 2131363140
                                    if (ViewBindings.findChildViewById<ImageView>(rootView, 2131363140) != null) {
                                        missingId = 2131363141
                                        if (ViewBindings.findChildViewById<ImageView>(rootView, 2131363141) != null) {
                                            missingId = 2131363142
                                            if (ViewBindings.findChildViewById<ImageView>(rootView, 2131363142) != null) {
                                                missingId = 2131363190
                                                // This and the following ImageView lookups kept as
                                                // locals become binding arguments, in the order they
                                                // appear in the constructor call below.
                                                val imageView3 = ViewBindings.findChildViewById<ImageView>(rootView, 2131363190)
                                                if (imageView3 != null) {
                                                    missingId = 2131363191
                                                    val imageView4 = ViewBindings.findChildViewById<ImageView>(rootView, 2131363191)
                                                    if (imageView4 != null) {
                                                        missingId = 2131363209
                                                        val imageView5 = ViewBindings.findChildViewById<ImageView>(rootView, 2131363209)
                                                        if (imageView5 != null) {
                                                            missingId = 2131363221
                                                            val imageView6 = ViewBindings.findChildViewById<ImageView>(rootView, 2131363221)
                                                            if (imageView6 != null) {
                                                                missingId = 2131363280
                                                                // Presence-only, like the one after it. Neither
                                                                // result is passed to the binding.
                                                                if (ViewBindings.findChildViewById<ImageView>(rootView, 2131363280) != null) {
                                                                    missingId = 2131363289
                                                                    if (ViewBindings.findChildViewById<ImageView>(rootView, 2131363289) != null) {
                                                                        missingId = 2131363290
                                                                        val imageView7 = ViewBindings.findChildViewById<ImageView>(rootView, 2131363290)
                                                                        if (imageView7 != null) {
                                                                            missingId = 2131363293
                                                                            val imageView8 = ViewBindings.findChildViewById<ImageView>(rootView, 2131363293)
                                                                            if (imageView8 != null) {
                                                                                missingId = 2131363302
                                                                                val imageView9 = ViewBindings.findChildViewById<ImageView>(rootView, 2131363302)
                                                                                if (imageView9 != null) {
                                                                                    missingId = 2131363322
                                                                                    // Presence-only ImageView check. It must exist for
                                                                                    // the binding to be built.
                                                                                    if (ViewBindings.findChildViewById<ImageView>(rootView, 2131363322) != null) {
                                                                                        missingId = 2131363551
                                                                                        // The LinearLayout only needs to exist; the unlock
                                                                                        // click target used later comes from the binding,
                                                                                        // not from this local.
                                                                                        if (ViewBindings.findChildViewById<LinearLayout>(rootView, 2131363551) != null) {
                                                                                            missingId = 2131363730
                                                                                            // The scroll view is kept. The presenter, the alpha
                                                                                            // changes, the posted runnable and the scroll
                                                                                            // listener below all use it through the binding.
                                                                                            val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, 2131363730)
                                                                                            if (nestedScrollView != null) {
                                                                                                missingId = 2131364136
                                                                                                // The list view is kept. It receives the adapter and
                                                                                                // layout setup, and the presenter uses it as well.
                                                                                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131364136)
                                                                                                if (recyclerView != null) {
                                                                                                    missingId = 2131364749
                                                                                                    // This and the next three text views, along with the
                                                                                                    // AutoShrinkTextView after them, are presence-only
                                                                                                    // checks.
                                                                                                    if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131364749) != null) {
                                                                                                        missingId = 2131364750
                                                                                                        if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131364750) != null) {
                                                                                                            missingId = 2131364751
                                                                                                            if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131364751) != null) {
                                                                                                                missingId = 2131364752
                                                                                                                if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131364752) != null) {
                                                                                                                    missingId = 2131364857
                                                                                                                    if (ViewBindings.findChildViewById<AutoShrinkTextView>(rootView, 2131364857) != null) {
                                                                                                                        missingId = 2131364891
                                                                                                                        // The only text view kept for the binding.
                                                                                                                        val appCompatTextView = ViewBindings.findChildViewById<AppCompatTextView>(rootView, 2131364891)
                                                                                                                        if (appCompatTextView != null) {
                                                                                                                            missingId = 2131364892
                                                                                                                            if (ViewBindings.findChildViewById<AutoShrinkTextView>(rootView, 2131364892) != null) {
                                                                                                                                // Reached only when all 31 lookups found a view. The
                                                                                                                                // binding is stored on the activity, and every later
                                                                                                                                // step reads it through binding?.
                                                                                                                                binding = SummerCoursesBinding(
                                                                                                                                    rootView as ConstraintLayout,
                                                                                                                                    imageView,
                                                                                                                                    constraintLayout,
                                                                                                                                    frameLayout,
                                                                                                                                    imageView2,
                                                                                                                                    view,
                                                                                                                                    imageView3,
                                                                                                                                    imageView4,
                                                                                                                                    imageView5,
                                                                                                                                    imageView6,
                                                                                                                                    imageView7,
                                                                                                                                    imageView8,
                                                                                                                                    imageView9,
                                                                                                                                    nestedScrollView,
                                                                                                                                    recyclerView,
                                                                                                                                    appCompatTextView
                                                                                                                                )
                                                                                                                                // The root view is set as content only after the
                                                                                                                                // binding exists, so the screen never shows a layout
                                                                                                                                // without its binding.
                                                                                                                                setContentView(rootView)
                                                                                                                                // Each of the three decor views goes through the
                                                                                                                                // same layout-direction helper. A null binding field
                                                                                                                                // is passed as null.
                                                                                                                                ViewUtils.flipViewForRtl(binding?.firstDecorImageView)
                                                                                                                                ViewUtils.flipViewForRtl(binding?.secondDecorImageView)
                                                                                                                                ViewUtils.flipViewForRtl(binding?.thirdDecorImageView)
                                                                                                                                // The banner image resource comes from
                                                                                                                                // CompatUtils.getImageRes rather than being fixed
                                                                                                                                // here.
                                                                                                                                binding?.bannerImageView?.setImageResource(CompatUtils.getImageRes())
                                                                                                                                // The language image is set only if the binding
                                                                                                                                // holds that view.
                                                                                                                                binding?.languageImageView?.let { languageView ->
                                                                                                                                    val language = LanguageManager.currentLocale.language
                                                                                                                                    // Picks the image for the current language, falling back to the default one
                                                                                                                                    val imageRes = Locale.ENGLISH.let { locale ->
                                                                                                                                        language.lowercase(locale)
                                                                                                                                    }.let { code_qualify ->
                                                                                                                                        when (code_qualify.hashCode()) {
                                                                                                                                            // Each branch compares the lowercase code with a
                                                                                                                                            // decoded string. Only an exact match gives that
                                                                                                                                            // branch's own image resource.
                                                                                                                                            3121 -> if (code_qualify == NetUtils.decodeString("", "")) 2131231427 else 2131231426
                                                                                                                                            3201 -> if (code_qualify == NetUtils.decodeString("", "")) 2131231428 else 2131231426
                                                                                                                                            3246 -> if (code_qualify == NetUtils.decodeString("", "")) 2131231429 else 2131231426
                                                                                                                                            3276 -> if (code_qualify == NetUtils.decodeString("", "")) 2131231430 else 2131231426
                                                                                                                                            3371 -> if (code_qualify == NetUtils.decodeString("", "")) 2131231431 else 2131231426
                                                                                                                                            3383 -> if (code_qualify == NetUtils.decodeString("", "")) 2131231432 else 2131231426
                                                                                                                                            3588 -> if (code_qualify == NetUtils.decodeString("", "")) 2131231433 else 2131231426
                                                                                                                                            3651 -> if (code_qualify == NetUtils.decodeString("", "")) 2131231434 else 2131231426
                                                                                                                                            3710 -> if (code_qualify == NetUtils.decodeString("", "")) 2131231435 else 2131231426
                                                                                                                                            else -> 2131231426
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    // The chosen resource id is applied. Every path
                                                                                                                                    // through the when gives a value, so an image is
                                                                                                                                    // always set.
                                                                                                                                    languageView.setImageResource(imageRes)
                                                                                                                                }
                                                                                                                                // TextUtils.isEmpty treats both null and "" as
                                                                                                                                // empty, so an empty content falls back to
                                                                                                                                // shortContent. data!! is needed because data is a
                                                                                                                                // mutable property and cannot be smart cast; it is
                                                                                                                                // non-null here because of the earlier return.
                                                                                                                                binding?.descriptionTextView?.let { view2 ->
                                                                                                                                    view2.text = if (!TextUtils.isEmpty(data!!.content)) data!!.content else data!!.shortContent
                                                                                                                                }
                                                                                                                                // The insets listener keeps the back button clear of
                                                                                                                                // the system bars and the display cutout.
                                                                                                                                binding?.backImageView?.let { backView ->
                                                                                                                                    val listener = object : OnApplyWindowInsetsListener {
                                                                                                                                        override fun onApplyWindowInsets(view: View, x0: WindowInsetsCompat): WindowInsetsCompat {
                                                                                                                                            // On API 30 and above, insets are read ignoring
                                                                                                                                            // visibility, so the margin keeps its size while the
                                                                                                                                            // bars are hidden. Below API 30, only the currently
                                                                                                                                            // visible insets are used.
                                                                                                                                            val systemInsets = if (Build.VERSION.SDK_INT >= 30) {
                                                                                                                                                x0.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                                                                                                                                            } else {
                                                                                                                                                x0.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                                                                                                                                            }
                                                                                                                                            // This cast requires the back button's parent to be
                                                                                                                                            // a ConstraintLayout. Any other parent type throws
                                                                                                                                            // ClassCastException whenever insets are dispatched.
                                                                                                                                            val layoutParams2 = backView.layoutParams as ConstraintLayout.LayoutParams
                                                                                                                                            // The top margin changes only while the activity is
                                                                                                                                            // alive. The params are still assigned back
                                                                                                                                            // afterwards, either way.
                                                                                                                                            if (!isDestroyed && !isFinishing) {
                                                                                                                                                layoutParams2.topMargin = systemInsets.top
                                                                                                                                            }
                                                                                                                                            // Assigning the params back is what triggers a new
                                                                                                                                            // layout with the changed margin; changing the field
                                                                                                                                            // alone does not.
                                                                                                                                            backView.layoutParams = layoutParams2
                                                                                                                                            // The insets are returned unconsumed, so other views
                                                                                                                                            // in the hierarchy still receive them.
                                                                                                                                            return x0
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    // The listener is attached to the back button
                                                                                                                                    // itself, so it only sees insets dispatched to that
                                                                                                                                    // view.
                                                                                                                                    ViewCompat.setOnApplyWindowInsetsListener(backView, listener)
                                                                                                                                    // Requesting insets makes the listener run even if
                                                                                                                                    // insets were already dispatched before it was
                                                                                                                                    // attached.
                                                                                                                                    ViewCompat.requestApplyInsets(backView)
                                                                                                                                }
                                                                                                                                binding?.backImageView?.setOnClickListener(object : ThrottledClickListener() {
                                                                                                                                    override fun onThrottledClick(view: View) {
                                                                                                                                        // When the activity's src is 1138, MainActivity is
                                                                                                                                        // started with 3 and 3 before this screen finishes.
                                                                                                                                        // For any other src value the screen only finishes.
                                                                                                                                        if (src == 1138) {
                                                                                                                                            MainActivity.start(
                                                                                                                                                this@initViewsCoroutine,
                                                                                                                                                3,
                                                                                                                                                3
                                                                                                                                            )
                                                                                                                                        }
                                                                                                                                        finish()
                                                                                                                                    }
                                                                                                                                })
                                                                                                                                // The adapter is created here and stored on the
                                                                                                                                // activity. The WorkoutData type is registered
                                                                                                                                // below, before the adapter is attached to the list.
                                                                                                                                val multiTypeAdapter = MultiTypeAdapter2(null)
                                                                                                                                adapter = multiTypeAdapter
                                                                                                                                // data!! is non-null here for the same reason as
                                                                                                                                // above. The list given to the adapter is the same
                                                                                                                                // reference that workoutRecords gets next.
                                                                                                                                multiTypeAdapter.setItems(data!!.workoutDataList)
                                                                                                                                workoutRecords = data!!.workoutDataList
                                                                                                                                binding?.let {
                                                                                                                                    // The list's layout setup runs before the adapter is
                                                                                                                                    // attached.
                                                                                                                                    RecyclerViewUtils.setup(1, it.recyclerView)
                                                                                                                                }
                                                                                                                                // The binder that renders WorkoutData items gets the
                                                                                                                                // click listener, the value 1137 and a bind callback
                                                                                                                                // holding this activity. Items can only be drawn
                                                                                                                                // once this registration is in place.
                                                                                                                                adapter?.register(WorkoutData::class.java, WorkoutItemBinder(object : ItemClickListener<WorkoutData> {
                                                                                                                                    // A tap logs an event and opens the course screen
                                                                                                                                    // for that one workout. The event text is built as
                                                                                                                                    // id_source_alarm_subscription; for example, item 7
                                                                                                                                    // with alarms on and no subscription gives "7_" +
                                                                                                                                    // source + "_1_2".
                                                                                                                                    override fun onItemClick(position: Int, item: WorkoutData) {
                                                                                                                                        val source = NetUtils.decodeString("", "")
                                                                                                                                        // 1 means the alarm settings are enabled and 2 means
                                                                                                                                        // they are not. The next line uses the same 1/2
                                                                                                                                        // pattern for subscription status.
                                                                                                                                        val notification = if (AlarmSettings.getInstance().enabled) 1 else 2
                                                                                                                                        val string5 = if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) 1 else 2
                                                                                                                                        val decodeString2 = NetUtils.decodeString("", "")
                                                                                                                                        val formatted = "${item.getId()}_${source}_${notification}_${string5}"
                                                                                                                                        EventLogger.log(this@initViewsCoroutine, decodeString2, formatted)
                                                                                                                                        // The day event is logged under the item id and the
                                                                                                                                        // same source value used in the event text.
                                                                                                                                        WorkoutEvaluationIndexHelper.logDayEvent(AppContextHolder.getContext(), item.getId(), source)
                                                                                                                                        // A new list holding only the tapped item is built.
                                                                                                                                        // CourseActivity therefore gets a one-item list
                                                                                                                                        // opened at index 0, not the whole course.
                                                                                                                                        val itemList = WorkoutListData()
                                                                                                                                        itemList.workoutDataList.add(item)
                                                                                                                                        // The preference is set to true and its listeners
                                                                                                                                        // notified before the launch, so the flag is already
                                                                                                                                        // stored when CourseActivity starts.
                                                                                                                                        SettingsPrefs.putBooleanAndNotify(this@initViewsCoroutine, NetUtils.decodeString("", ""), true)
                                                                                                                                        // 1137 is the same value passed to the item binder
                                                                                                                                        // above.
                                                                                                                                        CourseActivity.Launcher.launch(this@initViewsCoroutine, itemList, 0, 1137, true)
                                                                                                                                    }

                                                                                                                                    // Long presses are ignored.
                                                                                                                                    override fun onItemLongClick(view: View, position: Int, item: WorkoutData) {
                                                                                                                                    }
                                                                                                                                }, 1137, SummerCoursesItemBindCallback(this, 1)))
                                                                                                                                // The adapter is attached only after the WorkoutData
                                                                                                                                // type is registered.
                                                                                                                                binding?.recyclerView?.adapter = adapter
                                                                                                                                val decodeString3 = NetUtils.decodeString("", "")
                                                                                                                                // The last argument is 0 when the decoded string is
                                                                                                                                // empty. Otherwise it is parsed with toInt, which
                                                                                                                                // throws NumberFormatException for text that is not
                                                                                                                                // a number.
                                                                                                                                val presenter = WorkoutHistoryPresenter(
                                                                                                                                    this,
                                                                                                                                    adapter,
                                                                                                                                    data,
                                                                                                                                    if (TextUtils.isEmpty(decodeString3)) 0 else decodeString3.toInt()
                                                                                                                                )
                                                                                                                                // recordHelper keeps the presenter so that later
                                                                                                                                // code on the activity can reach it.
                                                                                                                                recordHelper = presenter
                                                                                                                                val currentBinding = binding
                                                                                                                                val scrollView = currentBinding?.scrollView
                                                                                                                                val listView = currentBinding?.recyclerView
                                                                                                                                // The list and scroll views are given to the
                                                                                                                                // presenter, and ContextHelper.prepare is called,
                                                                                                                                // only when the presenter has a context. If it has
                                                                                                                                // none, both steps are skipped, but the title and
                                                                                                                                // scroll listener below are still set.
                                                                                                                                val context = presenter.context
                                                                                                                                if (context != null) {
                                                                                                                                    presenter.recyclerView = listView
                                                                                                                                    presenter.scrollView = scrollView
                                                                                                                                    ContextHelper.prepare(context)
                                                                                                                                }
                                                                                                                                // Same 1/2 scheme as in the click handler: alarm
                                                                                                                                // state, then subscription state. The title becomes,
                                                                                                                                // for example, "1_1" when both are on.
                                                                                                                                val notification11 = if (AlarmSettings.getInstance().enabled) 1 else 2
                                                                                                                                val string13 = if (SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) 1 else 2
                                                                                                                                recordHelper?.title = "${notification11}_${string13}"
                                                                                                                                // Called after the presenter has received the list
                                                                                                                                // and scroll views, so any views it binds are
                                                                                                                                // already assigned.
                                                                                                                                recordHelper?.bindScrollListener()
                                                                                                                                // Only subscribers with the stored flag set get the
                                                                                                                                // header runnable. Every other case shows the scroll
                                                                                                                                // view at full alpha right away and reports
                                                                                                                                // visibility.
                                                                                                                                if (SubscriptionChecker.isSubscribed(this)) {
                                                                                                                                    if (SettingsPrefs.getBoolean(this, NetUtils.decodeString("", ""), false)) {
                                                                                                                                        // Posting to the header view makes the runnable run
                                                                                                                                        // after the current layout pass. The header and
                                                                                                                                        // scroll aliases are the same runnable class, posted
                                                                                                                                        // here with true.
                                                                                                                                        binding?.headerImageView?.post(SummerCoursesHeaderRunnable(this, true))
                                                                                                                                    } else {
                                                                                                                                        binding?.scrollView?.alpha = 1.0f
                                                                                                                                        // headHasGet limits the visibility report to once
                                                                                                                                        // per activity instance, even if this code runs
                                                                                                                                        // again.
                                                                                                                                        if (!headHasGet) {
                                                                                                                                            headHasGet = true
                                                                                                                                            reportSectionVisibilityEvent(NetUtils.decodeString("", ""))
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    // Non-subscribers follow the same path as
                                                                                                                                    // subscribers without the flag: full alpha and a
                                                                                                                                    // one-time visibility report.
                                                                                                                                    binding?.scrollView?.alpha = 1.0f
                                                                                                                                    if (!headHasGet) {
                                                                                                                                        headHasGet = true
                                                                                                                                        reportSectionVisibilityEvent(NetUtils.decodeString("", ""))
                                                                                                                                    }
                                                                                                                                }
                                                                                                                                // Only a positive scrollY posts the runnable, this
                                                                                                                                // time with false. It runs after the scroll view is
                                                                                                                                // laid out, so it sees the view's measured size.
                                                                                                                                if (scrollY > 0) {
                                                                                                                                    binding?.scrollView?.post(SummerCoursesScrollRunnable(this, false))
                                                                                                                                }
                                                                                                                                // If AccessChecker reports the feature as available,
                                                                                                                                // the unlock dialog is shown. Otherwise a purchase
                                                                                                                                // starts, and each path gets its own callback class
                                                                                                                                // holding this activity.
                                                                                                                                binding?.unlockLayout?.setOnClickListener(object : ThrottledClickListener() {
                                                                                                                                    override fun onThrottledClick(view: View) {
                                                                                                                                        val activity = this@initViewsCoroutine
                                                                                                                                        if (AccessChecker.isAvailable(activity)) {
                                                                                                                                            UnlockHelper.show(SummerCoursesUnlockCallback(activity), activity)
                                                                                                                                        } else {
                                                                                                                                            PurchaseHelper.purchase(
                                                                                                                                                activity,
                                                                                                                                                SummerCoursesPurchaseCallback(activity),
                                                                                                                                                if (SubscriptionChecker.isTrialAvailable(activity)) NetUtils.decodeString("JnU7cwFyHnAOaQtuZnUPbCZjL2EHZCFlAW8gZThkfHBkMm0=", "FbUYbw7e") else NetUtils.decodeString("AHU1cwJyPHAkaVhuZ3U0bF5jB2EsZCplHG9GZRFkQ3BCMjo0", "q0pm7uzm")
                                                                                                                                            )
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                })
                                                                                                                                // The scroll listener is attached last, after the
                                                                                                                                // alpha and the posted runnables are set, so their
                                                                                                                                // setup does not go through it.
                                                                                                                                binding?.scrollView?.setOnScrollChangeListener(SummerCoursesScrollChangeListener(this))
                                                                                                                                // This return is the only normal exit after
                                                                                                                                // inflation. It skips the missing-view throw below.
                                                                                                                                return
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Reached only when a lookup returned null. The id left in missingId is turned into its
    // resource name; getResourceName itself throws Resources.NotFoundException if the id is not
    // known.
    val resourceName = rootView.resources.getResourceName(missingId)
    // The error message is a decoded prefix followed by the resource name, so the failure names
    // the first missing view.
    throw NullPointerException(NetUtils.decodeString("", "") + resourceName)
}
