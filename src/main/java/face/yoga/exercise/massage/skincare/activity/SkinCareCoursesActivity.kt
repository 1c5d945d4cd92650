/*
 * Shows one workout course: a header with the name, description and exercise count, followed by a
 * list of its workouts. The course comes from the launch intent or from saved state, and the
 * screen closes at once if neither provides one. Whether a recommendation section appears depends
 * on the language check and on whether the course has body parts. That choice picks the list
 * layout and text size and decides how `updateBottomList` handles its articles. A
 * `WorkoutHistoryPresenter` built in `setupPager` is paused, resumed and cleared along with the
 * activity lifecycle.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.core.view.ViewCompat
import app.callbacks.ActionCallback
import app.callbacks.DialogClickListener2
import app.callbacks.LastItemOffsetDecoration
import app.callbacks.SkinCareTopInsetListener
import app.callbacks.ViewBundleHelper
import app.adapters.WorkoutItemBinder
import app.carousel.animation.ColumnSpacingDecoration
import app.carousel.animation.WorkoutListView
import app.core.ContextHelper
import app.core.WorkoutHistoryPresenter
import app.events.CaptureHelper
import app.insight.InsightStore
import app.locale.LanguageManager
import app.log2.ExerciseLists
import app.runnables.ScrollFadeListener
import app.strings.NetUtils
import app.tasks2.NavigationRunnable
import app.ui3.RecyclerSetup
import base.BaseActivity
import model.Article
import typing.registry.MultiTypeAdapter2
import app.core.EventLogger
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.avo.module.WorkoutData
import com.google.gson.avo.module.WorkoutListData
import face.yoga.exercise.massage.skincare.R

class SkinCareCoursesActivity : BaseActivity() {

    var workout: WorkoutListData? = null
    var adapter: MultiTypeAdapter2? = null

    var coverView: ImageView? = null
    var scrollView: NestedScrollView? = null
    var recyclerView: RecyclerView? = null
    var paginationHelper: WorkoutHistoryPresenter? = null
    var descriptionView: TextView? = null
    var nameView: TextView? = null
    var titleView: TextView? = null
    var workoutCountView: TextView? = null
    var workoutListView: WorkoutListView? = null
    /**
     * Course code used by `getCourseTag`; it is read from the intent in `onCreate` and defaults to
     * 1117.
     */
    var courseType = 1117

    override fun getLayoutId(): Int {
        return R.layout.activity_video_care_courses
    }

    override fun initViews() {
        // Without a course there is nothing to show, so the screen closes before any view is
        // bound.
        if (workout == null) {
            finish()
            return
        }

        coverView = findViewById(R.id.iv_back)
        scrollView = findViewById(R.id.scroll_view)
        recyclerView = findViewById(R.id.recyclerview)
        descriptionView = findViewById(R.id.description)
        nameView = findViewById(R.id.name)
        titleView = findViewById(R.id.title)
        workoutCountView = findViewById(R.id.workout_count)
        coverView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, SkinCareTopInsetListener(it, this))
            ViewCompat.requestApplyInsets(it)
        }
        coverView?.setOnClickListener(DialogClickListener2(this, 0))
        adapter = MultiTypeAdapter2()
        // `workout` is non-null from here on because of the guard above.
        adapter?.setItems(workout!!.workoutDataList)

        // The RTL and non-RTL paths make the same call, passing the course name for both name
        // arguments.
        nameView?.also{
            if (LanguageManager.isRtlLanguage(this)) {
                nameView?.also{
                    CaptureHelper.setFormattedText(
                        "",
                        "",
                        workout!!.name,
                        workout!!.name,
                        it
                    )
                }
            } else {
                nameView?.also{
                    CaptureHelper.setFormattedText(
                        "",
                        "",
                        workout!!.name,
                        workout!!.name,
                        it
                    )
                }

            }
        }
        titleView?.also{
            CaptureHelper.setFormattedText(
                "",
                "",
                workout!!.name,
                workout!!.name,
                it
            )
        }
        descriptionView?.text = workout!!.content
        // The format receives one argument, the number of workouts in the course; for 6 workouts
        // it is given "6".
        workoutCountView?.let {
            it.text = ViewBundleHelper.formatString(
                arrayOf(workout!!.workoutDataList.size.toString()),1,getString(
                    R.string.arg_res_zhong_lv_nao_ben_hui_di_hou_del
                ),"","")
        }

        // Passed to `WorkoutItemBinder`: it holds a dimension in pixels when recommendations show,
        // and -1 otherwise.
        var textSize = 0

        InsightStore.holder.getInstance().also {
            // Recommendations show only when `isEnglish` is true and the course has at least one
            // body part; a null or empty list hides them.
            val hideRecommend =  !(InsightStore.isEnglish(this)&& !ExerciseLists.instance.getBodyPartsFor(workout!!.id).isNullOrEmpty() )
            if (!hideRecommend){
                // Recommended layout: margins are zeroed, horizontal padding is added and the list
                // is configured by `RecyclerSetup`, with an extra offset decoration for the last
                // item.
                setupPager()
                (recyclerView?.layoutParams as LinearLayout.LayoutParams?)?.also {
                    it.marginStart = 0
                    it.marginEnd = 0
                }.also {
                    recyclerView?.layoutParams = it
                }
                recyclerView?.setPadding(resources.getDimension(R.dimen.cm_dp_24_in_360).toInt(), 0, resources.getDimension(R.dimen.cm_dp_24_in_360).toInt(), 0)
                textSize = resources.getDimension(R.dimen.cm_dp_20_in_360).toInt()
                recyclerView?.let { it1 -> RecyclerSetup.setup(0, it1) }
                recyclerView?.addItemDecoration(LastItemOffsetDecoration(this))
            }else{
                // Plain layout: a two-column grid with column spacing.
                setupPager()
                recyclerView?.layoutManager = GridLayoutManager(this, 2)
                recyclerView?.addItemDecoration(ColumnSpacingDecoration(resources.getDimension(R.dimen.cm_dp_24_in_360).toInt()))
                textSize = -1
            }
        }

        // Registered after `textSize` is chosen, so the binder gets the value for the active
        // layout.
        adapter?.register(WorkoutData::class.java, WorkoutItemBinder(textSize , WorkoutItemListener2(this)))
        recyclerView?.adapter = adapter
        scrollView?.setOnScrollChangeListener(ScrollFadeListener(this))

        // Each emitted value from the shared `InsightStore` result is passed to `ActionCallback`
        // for the lifetime of this activity.
        InsightStore.holder.getInstance().result.observe(this, Observer { ActionCallback(this, 1).invoke(it) })


    }


    /**
     * Maps course codes 1111 through 1121 to decoded strings; any other code gives an empty
     * string.
     */
    fun getCourseTag(): String {
        val position = courseType
        return when (position) {
            1111 -> {
                NetUtils.decodeString("", "")
            }

            1112 -> {
                NetUtils.decodeString("", "")
            }
            1113 -> {
                NetUtils.decodeString("", "")
            }
            1114 -> {
                NetUtils.decodeString("", "")
            }
            1115 -> {
                NetUtils.decodeString("", "")
            }
            1116 -> {
                NetUtils.decodeString("", "")
            }
            1117 -> {
                NetUtils.decodeString("", "")
            }
            1118 -> {
                NetUtils.decodeString("", "")
            }
            1119 -> {
                NetUtils.decodeString("", "")
            }
            1120 -> {
                NetUtils.decodeString("", "")
            }
            1121 -> {
                NetUtils.decodeString("", "")
            }

            else -> ""
        }
    }

    fun setupPager() {
        val courseTag = getCourseTag()
        // An empty tag gives 0; any other tag must be integer text, otherwise `toInt` throws
        // `NumberFormatException`.
        val mainWorkoutCount =  if (TextUtils.isEmpty(courseTag)) 0 else courseTag.toInt()
        // Built with the adapter and course before the item binder is registered, and rebuilt on
        // each call.
        paginationHelper = WorkoutHistoryPresenter(this, adapter, workout, mainWorkoutCount)
        paginationHelper?.also {
            val context = it.context
            // The views are attached and `ContextHelper` is prepared only when the presenter
            // reports a non-null context.
            if (context != null) {
                it.recyclerView = recyclerView
                it.scrollView = scrollView
                ContextHelper.prepare(context)
            }
        }

    }


    /**
     * With recommendations, the first call creates a `WorkoutListView` in `R.id.content` and later
     * calls replace its items. Without them, the content view is hidden and the articles are
     * dropped.
     */
    fun updateBottomList(array: ArrayList<Article>) {
        InsightStore.holder.getInstance().also {
            val hideRecommend =  !(InsightStore.isEnglish(this)&& !ExerciseLists. instance.getBodyPartsFor(workout!!.id).isNullOrEmpty() )

            if (!hideRecommend){
                workoutListView?.let {
                    it.setItems(ArrayList<Article?>(array))
                }?: let {
                    workoutListView = WorkoutListView(
                        findViewById(R.id.content),
                        ArrayList<Article?>(array), workout
                    )
                }
            }else{
                findViewById<View>(R.id.content).visibility = View.GONE

            }
        }


    }


    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.hold, R.anim.block_off_the_ball)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // After recreation the saved course is used instead of the intent extra.
        workout = if (savedInstanceState == null) {
            intent?.getSerializableExtra(NetUtils.decodeString("", "")) as WorkoutListData?
        } else {
            savedInstanceState.getSerializable(NetUtils.decodeString("", "")) as WorkoutListData?
        }
        // Read from the intent even when saved state exists, with 1117 as the default.
        courseType = intent.getIntExtra(positionKey,1117)
        super.onCreate(savedInstanceState)
    }

    /**
     * Pausing the presenter and removing every pending callback and message stops delayed
     * `NavigationRunnable` posts from running after destroy.
     */
    override fun onDestroy() {
        paginationHelper?.also {
            it.paused = true
            it.handler.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    /**
     * Clears the presenter's recorded keys on each pause.
     */
    override fun onPause() {
        super.onPause()

        paginationHelper?.also {
            it.recordedKeys.clear()
        }
    }

    /**
     * Logs the course id, rebinds the scroll listener, and unpauses the presenter before posting
     * its runnable.
     */
    override fun onResume() {
        super.onResume()
        workout?.also {
            EventLogger.logEvent(this, NetUtils.decodeString("", ""),
                it.id.toString()
            )
        }
        paginationHelper?.bindScrollListener()
        paginationHelper?.also {
            it.paused = false
            // The delay is 300 ms, and `onDestroy` cancels it.
            it.handler.postDelayed(NavigationRunnable(it, 3), 300L)
        }
    }

    /**
     * Saves the course so `onCreate` can restore it without the intent extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(NetUtils.decodeString("", ""), workout)
        outState.putInt(positionKey,courseType)
    }

    companion object {
        val positionKey = NetUtils.decodeString("", "")
        /**
         * Returns the companion itself, so `launcher.start` and `start` are the same call.
         */
        val launcher: Companion
            get() = this

        /**
         * Puts the course and the code 1117 into the intent, then opens the screen with the
         * show/hide transition.
         */
        fun start(activity: Activity, workoutListData: WorkoutListData) {
            val intent = Intent(activity, SkinCareCoursesActivity::class.java)
            intent.putExtra(NetUtils.decodeString("", ""), workoutListData)
            intent.putExtra(NetUtils.decodeString("", ""),1117)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.show, R.anim.hide)
        }
    }
}
