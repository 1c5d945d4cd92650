/*
 * Shows the articles passed in the intent as pages of a swipeable pager, and moves through them on
 * its own with a timer. onCreate reads the extras, builds ArticlePagerAdapter and, after 500 ms,
 * starts AutoAdvanceTask. The task runs every 10 ms on a Timer thread and adds one to the current
 * pager position's pageProgress counter. When the counter reaches AppConfig's duration, the task
 * asks the adapter for the next page or hands off to a runnable on the UI thread. Shared flags,
 * chiefly resumed and isBlocked, gate each tick; lifecycle callbacks and messageHandler flip them.
 * messageHandler turns a finished screenshot into a share intent and dismisses the progress
 * dialog.
 */
package com.google.android.insight.ui.detail

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.print.PrintAttributes
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.core.view.WindowCompat
import ads.NativeAdShownHandler
import app.base.AppBaseActivity
import app.callbacks.DeferredAction
import com.google.android.insight.ui.view.MyViewPager
import app.explore2.ExploreCallbackHolder
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.iap.PayActivity
import app.insight.InsightCardProvider
import keys.KeyDecoder
import model.Article
import app.tasks2.NavigationRunnable
import app.text.TextFormatter
import tasks.DeferredStartRunnable
import transform.YandexPageTransformer
import app.util6.AppConfig
import app.util6.FeedbackUtils
import app.util6.FileUriUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class ArticleDetailActivity : AppBaseActivity() {
    override fun setupViews() {
        screenName = "ArticleDetailActivity"
    }

    enum class ReadTrigger(val id: Int, val label: String) {
        DEFAULT(0, "Default"),
        CLICK(1, "Click"),
        SCROLL(2, "Scroll"),
        AUTO(3, "Auto")
    }

    @JvmField
    var baseContext: Context? = null
    lateinit var viewPager: MyViewPager
    lateinit var pagerAdapter: ArticlePagerAdapter
    lateinit var articles: ArrayList<Article>
    /**
     * One tick counter per pager position, sized to articles in onCreate; with ticks every 10 ms,
     * a duration of 300 means about 3 s on a page.
     */
    lateinit var pageProgress: FloatArray
    /** This screen shows insight articles: their printed copy carries the article's title. */
    @JvmField
    val isInsight = true
    @JvmField
    var articleIndex = 0
    @JvmField
    var pageIndex = 0
    @JvmField
    var startPage = 0
    lateinit var closeButton: View
    @JvmField
    var progressDialog: ProgressDialog? = null
    @JvmField
    val messageHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            when (message.what) {
                // what 1 means a screenshot job ended: a String obj is the path to share, and any
                // other obj is treated as a failure.
                1 -> {
                    try {
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    if (message.obj is String) {
                        FeedbackUtils.handleInsightAction(
                            this@ArticleDetailActivity,
                            screenName,
                            "screenShot_finish_" + currentArticle.id
                        )
                        try {
                            val sharePath = message.obj as String
                            Log.e("share path", sharePath)
                            // ACTION_SEND_MULTIPLE takes a list of URIs from FileUriUtils for the
                            // path, and the read grant lets the receiving app open them.
                            val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                            intent.type = "application/octet-stream"
                            intent.putParcelableArrayListExtra(
                                Intent.EXTRA_STREAM,
                                FileUriUtils.getFileUris(this@ArticleDetailActivity, sharePath)
                            )
                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                            startActivity(intent)
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    } else {
                        // Failure path: builds a message with the article id, reports it on a new
                        // thread, logs it, then sends what 2 so resumed is set again.
                        val deviceInfo = TextFormatter.concat(
                            StringBuilder(),
                            " parameter error",
                            currentArticle.id
                        )
                        Thread(
                            NativeAdShownHandler(
                                this@ArticleDetailActivity,
                                screenName,
                                getString(R.string.share_err),
                                deviceInfo,
                                1
                            )
                        ).start()
                        FeedbackUtils.handleInsightAction(
                            this@ArticleDetailActivity,
                            screenName,
                            "screenShot_error4_" + currentArticle.id
                        )
                        sendEmptyMessage(2)
                    }
                }

                // what 2 closes any open dialog and sets resumed, so AutoAdvanceTask starts
                // counting again.
                2 -> {
                    try {
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    resumed = true
                }
            }
        }
    }
    lateinit var currentArticle: Article
    @JvmField
    var pageFrom: String = ""
    @JvmField
    val printAttributes: PrintAttributes = PrintAttributes.Builder()
        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
        .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
        .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()
    @JvmField
    var resumed: Boolean = false

    override fun attachBaseContext(base: Context) {
        // Stored before super so the Context is available from the first callback on.
        baseContext = base
        super.attachBaseContext(base)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // The articles extra is required; if it is missing, the cast of null throws and the screen
        // fails to open.
        articles = intent.getSerializableExtra("articles") as ArrayList<Article>
        // Puts an enabled article's block at the front of its blocks unless that same object is
        // already first; for example, blocks [a, b] with block x become [x, a, b], and running
        // this again leaves them unchanged.
        for (i in 0 until articles.size) {
            val article = articles[i]
            val block = article.block
            if (block != null && article.enabled && article.blocks.firstOrNull() !== block) {
                article.blocks.add(0, block)
            }
        }
        articleIndex = intent.getIntExtra("article_index", 0)
        currentArticle = articles[articleIndex]
        // Marks the article's id as visited in the process-wide map.
        visitedInsights[currentArticle.id] = 0
        pageIndex = intent.getIntExtra("page_index", 0)
        pageFrom = intent.getStringExtra("page_from") ?: ""
        // The holder's target is cast as nullable, so a missing target leaves adEligible false,
        // but a target of another type throws.
        insightCardProvider =
            ExploreCallbackHolder.getInstance().target as InsightCardProvider?
        if (insightCardProvider != null) {
            adEligible = insightCardProvider!!.canShowInsight(this, currentArticle)
        }
        resumed = true
        setContentView(R.layout.insight_article_activity)
        setTitle("")
        findViewById<View>(R.id.parent)
            .setBackgroundColor(if (AppConfig.get().isDarkMode(this)) Color.BLACK else Color.WHITE)
        viewPager = findViewById<View>(R.id.view_pager) as MyViewPager
        closeButton = findViewById(R.id.close)
        closeButton.setOnClickListener(DetailClickListener())
        closeButton.setVisibility(View.GONE)
        // One counter per article, each starting at 0.
        pageProgress = FloatArray(articles.size)
        for (i2 in articles.indices) {
            pageProgress[i2] = 0.0f
        }
        isRtl = TextFormatter.isRtl(this)
        pagerAdapter = ArticlePagerAdapter(this, articles, pageIndex, viewPager, pageFrom)
        viewPager.setAdapter(pagerAdapter)
        // Keeps three pages on each side of the current one created.
        viewPager.setOffscreenPageLimit(3)
        viewPager.setPageTransformer(false, YandexPageTransformer())
        viewPager.setCurrentItem(articleIndex)
        if (insightCardProvider != null) {
            val article = articles[articleIndex]
        }
        viewPager.addOnPageChangeListener(DetailPageChangeListener(this))
        // Waits 500 ms for the pager to bind, then starts counting only if the current article's
        // holder exists or its kind isn't 1.
        Handler().postDelayed(Runnable {
            if (pagerAdapter.holders.get(articleIndex) != null || articles[articleIndex].kind != 1) {
                startTimer()
                resumed = true
            }
        }, 500)
        if (savedInstanceState != null) {
            // Restores adShowing, so that onResume after a recreation finishes the screen if an ad
            // was showing.
            adShowing = savedInstanceState.get("ad_showing") as Boolean
        }
    }

    /** 1 while the page shown has a dark background (the finish page or a dark part), else 0. */
    @JvmField
    var useDarkStatusBar: Int = 0

    /** Whether the screen is laid out right to left; set in onCreate. */
    @JvmField
    var isRtl: Boolean = false

    /** The status bar's icons are light over a dark page and dark over a light one. */
    fun refreshStatusBar() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = useDarkStatusBar == 0
    }

    /** The navigation bar's icons follow navigationMode: light over a dark page (1), dark otherwise (0). */
    fun applyNavigationBarStyle() {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = navigationMode == 0
    }

    @JvmField
    var recentlyResumed: Boolean = false
    @JvmField
    val resumeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            recentlyResumed = false
        }
    }

    /**
     * Opens PayActivity with 17 and the article id as a string, under keys from KeyDecoder. A
     * second call within 500 ms of the first is ignored. On SDK 35 and later the transition
     * animation is turned off.
     */
    fun openPayPage() {
        if (this.recentlyResumed) {
            return
        }
        this.recentlyResumed = true
        resumeHandler.sendEmptyMessageDelayed(0, 500L)
        val adHelper = ExploreCallbackHolder.getInstance().target as InsightCardProvider
        if (currentArticle != null) {
            val intent = Intent(this, PayActivity::class.java)
            intent.putExtra(KeyDecoder.decode("", ""), 17)
            intent.putExtra(KeyDecoder.decode("", ""), currentArticle.id.toString())
            startActivity(intent)
            if (Build.VERSION.SDK_INT >= 35) {
                overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * readyToAdvance starts true, so the first call with a provider clears it and posts
     * DeferredAction(this, 3). Later calls do nothing until something sets the flag true again.
     */
    fun showAdOnce() {
        if (readyToAdvance && insightCardProvider != null) {
            readyToAdvance = false
            this.runOnUiThread(DeferredAction(this, 3))
        }
    }

    @JvmField
    var isBlocked: Boolean = false
    @JvmField
    var started: Boolean = false
    @JvmField
    var interstitialDone: Boolean = false
    @JvmField
    var adEligible: Boolean = false
    @JvmField
    var insightCardProvider: InsightCardProvider? = null
    @JvmField
    var adShowing: Boolean = false
    @JvmField
    var needsTimerRestart: Boolean = false
    @JvmField
    var readyToAdvance: Boolean = false

    /**
     * Runs after the property initializers above it, so readyToAdvance starts true while the other
     * flags keep false.
     */
    init {
        val trigger = ReadTrigger.DEFAULT
        resumed = false
        started = false
        interstitialDone = false
        adEligible = false
        adShowing = false
        needsTimerRestart = false
        readyToAdvance = true
    }

    @JvmField
    var timer: Timer? = null

    /**
     * Logs the quit with the article id, a 1-based block number (blocks[state.index].index + 1, or
     * "finish" once state.index passes the last block) and action. For example, id 7, state.index
     * 2 with block index 2, and action 1 give "id_7_3_1". Nothing is logged when the current
     * holder is missing.
     */
    fun trackQuitClick(action: Int) {
        val state = pagerAdapter.holders.get(articleIndex)
        if (state != null) {
            FeedbackUtils.handleInsightAction(this, "insight_quit_click", "id_" + currentArticle.id + "_" + (if (state.index < currentArticle.blocks.size) (currentArticle.blocks.get(
                state.index
            ).index + 1).toString() else "finish") + "_" + action)
            if (state.index == 0) {
                // On the title page it also logs pageFrom with "_1" when the insight can show or
                // kind isn't 1, and "_2" otherwise.
                FeedbackUtils.handleInsightAction(this, "insight_titlepage_quit", "id_" + currentArticle.id + "_" + pageFrom + if ((insightCardProvider != null && insightCardProvider!!.canShowInsight(this, currentArticle)) || currentArticle.kind != 1) "_1" else "_2")
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // The back key logs quit action 1 before the default handling finishes the screen.
                trackQuitClick(1)
                return super.onKeyDown(keyCode, event)
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        try {
            // Rebuilds the screen 500 ms after the window mode changes; Errors as well as
            // Exceptions are caught and printed.
            Handler().postDelayed(Runnable {
                recreate()
            }, 500)
        } catch (exception: Exception) {
            exception.printStackTrace()
        } catch (error: Error) {
            error.printStackTrace()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Clears the shared flag so another detail screen can open, then cancels the timer.
        isActive = false
        System.currentTimeMillis()
        stopTimer()
    }

    override fun onPause() {
        super.onPause()
        this.resumed = false
    }

    override fun onResume() {
        super.onResume()
        // An ad was showing when the screen was left, so returning closes it.
        if (adShowing) {
            adShowing = false
            finish()
            return
        }
        if (needsTimerRestart) {
            needsTimerRestart = false
            val adEligible =
                insightCardProvider != null && insightCardProvider!!.canShowInsight(
                    this,
                    currentArticle
                )
            val state = pagerAdapter.holders.get(articleIndex)
            // The timer restarts for eligible articles, for kinds other than 1, or while the
            // holder is on index 0.
            if (adEligible || currentArticle.kind != 1 || (state != null && state.index == 0)) {
                startTimer()
            }
        }
        if (interstitialDone) {
            return
        }
        // This adEligible is the field, because the local declared above is scoped to its if
        // block.
        if (adEligible || currentArticle.kind == 0) {
            this.resumed = true
        } else {
            val adEligible1 =
                insightCardProvider != null && insightCardProvider!!.canShowInsight(
                    this,
                    currentArticle
                )
            // If eligibility is unchanged or kind isn't 1, counting resumes only while the current
            // page is still below the duration.
            if (this.adEligible == adEligible1 || currentArticle.kind != 1) {
                if (pageProgress[viewPager.currentItem] < AppConfig.get().getDuration(this)) {
                    resumed = true
                }
            } else {
                // Eligibility changed: the new value is stored, every bound holder's root is
                // hidden, and counting restarts from 0.
                this.adEligible = adEligible1
                val iterator: MutableIterator<*> = pagerAdapter.holders.keys.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next() as Int
                    val state1 = pagerAdapter.holders.get(key)
                    if (state1 != null) {
                        state1.root.visibility = View.GONE
                    }
                }
                this.resumed = true
                startTimer()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("ad_showing", adShowing)
        super.onSaveInstanceState(outState)
    }

    /**
     * Cancels any earlier timer so only one task ticks, resets the current page's counter, and
     * runs the task every 10 ms starting at once.
     */
    fun startTimer() {
        stopTimer()
        timer = Timer()
        pageProgress[viewPager.currentItem] = 0.0f
        val task = AutoAdvanceTask()
        timer!!.schedule(task, 0, 10)
    }

    fun stopTimer() {
        // Cancels but keeps the reference; startTimer replaces it, and cancelling twice has no
        // effect.
        if (timer != null) {
            timer!!.cancel()
        }
    }

    inner class AutoAdvanceTask : TimerTask() {
        val activity: ArticleDetailActivity get() = this@ArticleDetailActivity
        override fun run() {
            // Ticks still fire while paused or blocked; they just do nothing.
            if (!resumed || isBlocked) {
                return
            }
            // Example: with a duration of 500, the 500th counting tick makes the counter equal the
            // duration and takes the branch below.
            if (pageProgress[viewPager.currentItem] < AppConfig.get().getDuration(this@ArticleDetailActivity)) {
                pageProgress[viewPager.currentItem] = pageProgress[viewPager.currentItem] + 1
                if (pageProgress[viewPager.currentItem] == AppConfig.get()
                        .getDuration(this@ArticleDetailActivity)
                ) {
                    // Grouped as (provider present and able to show) or kind isn't 1.
                    if (insightCardProvider != null && insightCardProvider!!.canShowInsight(
                            this@ArticleDetailActivity,
                            currentArticle
                        ) || currentArticle.kind != 1
                    ) {
                        pageProgress[viewPager.currentItem] = 0.0f
                        // If the adapter cannot move on, the timer stops. On the last article the
                        // counter is pinned at the duration and triggerNextPage(false) is called;
                        // otherwise NavigationRunnable runs on the UI thread with the task itself
                        // as its first argument. If it did move on, showAdOnce runs.
                        if (!pagerAdapter.triggerNextPage(true)) {
                            stopTimer()
                            if (viewPager.currentItem == articles.size - 1) {
                                pageProgress[viewPager.currentItem] =
                                    AppConfig.get().getDuration(this@ArticleDetailActivity)
                                pagerAdapter.triggerNextPage(false)
                            } else {
                                this@ArticleDetailActivity.runOnUiThread(
                                    NavigationRunnable(this, 4)
                                )
                            }
                        } else {
                            this@ArticleDetailActivity.showAdOnce()
                        }
                        return
                    }
                    // The article isn't eligible and its kind is 1: counting stops and
                    // DeferredStartRunnable takes over on the UI thread.
                    stopTimer()
                    this@ArticleDetailActivity.runOnUiThread(
                        DeferredStartRunnable(
                            this@ArticleDetailActivity, 4
                        )
                    )
                    return
                }
                pagerAdapter.triggerNextPage(false)
            } else {
                // The counter is already at or past the duration, so the timer is stopped.
                stopTimer()
            }
        }
    }

    companion object {
        @JvmField
        var isActive: Boolean = false

        /** Set while a detail screen is being opened or shown, so a second tap opens no other. */
        var isOpening: Boolean
            get() = isActive
            set(value) {
                isActive = value
            }
        @JvmField
        val visitedInsights: HashMap<Int, Int> = HashMap()
    }

    /**
     * Clears resumed so ticks stop counting, then finishes the screen. Action 0 uses
     * R.anim.down_out as the exit animation; any other value is used as the animation resource
     * itself.
     */
    fun finishWithAnimation(action: Int) {
        resumed = false
        if (insightCardProvider != null) {
            val state = pagerAdapter.holders.get(articleIndex)
            if (state != null) {
            }
            finish()
            overridePendingTransition(0, if (action == 0) R.anim.down_out else action)
        } else {
            finish()
            overridePendingTransition(0, if (action == 0) R.anim.down_out else action)
        }
    }
}
