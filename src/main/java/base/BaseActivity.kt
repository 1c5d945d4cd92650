/*
 * Base screen that sets up edge-to-edge drawing and inflates the subclass layout, then styles the
 * system bars. If any of that throws, it records the exception, opens CrashCatchActivity and
 * finishes. After a successful setup it pushes itself onto the shared ActivityStack.activities
 * stack and removes itself in onDestroy. It starts ad loading unless the screen is
 * ActionInfoActivity or the user is subscribed, and only then calls the subclass's initViews. It
 * then pads the layout root from window insets and wraps the base context through LanguageManager.
 */
package base

import app.analytics.AdConfig2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import app.subscription.SubscriptionChecker
import app.locale.util.CompatUtils
import app.strings.NetUtils
import app.logging.CrashLogger
import app.core.ActivityStack
import app.core.CacheClearAction
import app.core.SystemUiHelper
import ads.EndAdLoader
import ads.SplashAdLoader
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import app.systembars.StatusBarHelper
import face.yoga.exercise.massage.skincare.activity.ActionInfoActivity
import face.yoga.exercise.massage.skincare.activity.AutumnWinterCoursesActivity
import face.yoga.exercise.massage.skincare.activity.CrashCatchActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.DelegateWrapper
import androidx.core.graphics.Insets
import app.locale.LanguageManager
import java.util.Stack

abstract class BaseActivity : AppCompatActivity() {

    @JvmField
    val activityStack: ActivityStack = ActivityStack.getInstance()
    @JvmField
    var savedPaddingTop = 0

    @JvmField
    var wrappedDelegate: DelegateWrapper? = null

    /**
     * Creates the wrapper on the first call and returns the same instance afterwards. It is final
     * so no subclass can hand AppCompat an unwrapped delegate.
     */
    final override fun getDelegate(): AppCompatDelegate {
        if (wrappedDelegate == null) {
            wrappedDelegate = DelegateWrapper(super.getDelegate())
        }
        return wrappedDelegate!!
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    open fun applyTopInsets(fitsSystemWindows: Boolean) {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        // The listener goes on the first child of the content frame. If setContentView has not run
        // yet there is no child, and the method returns without doing anything.
        val decorView = findViewById<ViewGroup>(android.R.id.content)
        val child = decorView?.getChildAt(0) ?: return
        // The listener returns the insets unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(child, OnApplyWindowInsetsListener { view, insets ->
            applyWindowInsets(view, fitsSystemWindows, insets.getInsets(7))
            insets
        })
        // Forces an inset dispatch now, so the padding does not wait for a later layout pass.
        ViewCompat.requestApplyInsets(child)
    }

    open fun applyWindowInsets(view: View, fitsSystemWindows: Boolean, systemBarInsets: Insets) {
        // Example: with paddingTop 24 and an inset top of 60, true keeps 24 and false uses 60. The
        // padding is set, not added, so repeated dispatches do not pile up.
        val statusBarHeight = if (fitsSystemWindows) view.paddingTop else systemBarInsets.top
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
        val navBarHeight = systemBarInsets.bottom
        savedPaddingTop = systemBarInsets.top
        // Left and right padding stay as they are, and bottom padding always becomes the bottom
        // inset.
        view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, systemBarInsets.bottom)
    }

    open fun isAdEnabled(): Boolean = AdConfig2.isAdEnabled

    /**
     * True for every screen except ActionInfoActivity and its subclasses.
     */
    open fun isNotActionInfoPage(): Boolean = this !is ActionInfoActivity

    /** Whether the screen was opened with its launch flag (welcome screens set it). */
    open fun hasLaunchFlag(): Boolean = false

    /** Told when the user skips the screen. */
    open fun onSkipped() {
    }

    open fun initAdsIfNeeded() {
        if (isNotActionInfoPage() && !SubscriptionChecker.isSubscribed(this)) {
            registerAdLoaders()
        }
    }

    /**
     * The splash loader takes priority. When it can load, it loads and the method returns, so the
     * end loader is not tried in the same call. Both loaders are lazy singletons shared by all
     * activities.
     */
    open fun registerAdLoaders() {
        if (SplashAdLoader.instance == null) {
            SplashAdLoader.instance = SplashAdLoader()
        }
        if (SplashAdLoader.instance!!.canLoad(this)) {
            if (SplashAdLoader.instance == null) {
                SplashAdLoader.instance = SplashAdLoader()
            }
            SplashAdLoader.instance!!.load(this)
            return
        }

        if (EndAdLoader.instance == null) {
            EndAdLoader.instance = EndAdLoader()
        }
        if (EndAdLoader.instance!!.canLoad(this)) {
            if (EndAdLoader.instance == null) {
                EndAdLoader.instance = EndAdLoader()
            }
            EndAdLoader.instance!!.load(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Edge-to-edge must be set before super.onCreate. The layout must exist before the bar
            // styling runs.
            enableEdgeToEdge()
            super.onCreate(savedInstanceState)
            setContentView(getLayoutId())
            // The second argument is false only for AutumnWinterCoursesActivity.
            StatusBarHelper.setStatusBarStyle(this, this !is AutumnWinterCoursesActivity)
            StatusBarHelper.setNavigationBarStyle(this, true)
        } catch (e: Exception) {
            CrashLogger.getInstance().recordException(e)
            startActivity(Intent(this, CrashCatchActivity::class.java))
            finish()
            // The early return skips stack registration, ads and initViews for a screen that
            // failed to build.
            return
        }
        // The stack is created on first use. Only screens whose setup succeeded are registered.
        if (ActivityStack.activities == null) {
            ActivityStack.activities = Stack()
        }
        ActivityStack.activities!!.add(this)
        initAdsIfNeeded()
        initViews()
        // Passing true keeps the layout's own top padding and adds only the bottom inset.
        applyTopInsets(true)

        if (isAdEnabled()) {
            NetUtils.decodeString("", "")
            NetUtils.decodeString("", "")
            SystemUiHelper.hideMatchingViews(this)
        }
        val decorView = window.decorView
        decorView.setOnSystemUiVisibilityChangeListener(UiVisibilityListener(this))
    }

    override fun finish() {
        super.finish()
        // On API 35 and above, the exit animation is suppressed right after finishing.
        if (Build.VERSION.SDK_INT >= 35) {
            overridePendingTransition(0, 0)
        }
    }

    private fun enableEdgeToEdge() {
        // Below API 26 the navigation bar gets a fixed nonzero scrim color; from API 26 it gets 0.
        // The lambda returns true when the configuration is in night mode, and SystemBarStyle.auto
        // uses that to choose the dark style.
        val navColor = if (Build.VERSION.SDK_INT < 26) -12303292 else 0
        val lightBars = { resources: Resources -> (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES }
        this.enableEdgeToEdge(
            SystemBarStyle.auto(0, 0, lightBars),
            SystemBarStyle.auto(0, navColor, lightBars)
        )
    }

    final override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Levels below TRIM_MEMORY_RUNNING_LOW are ignored. At or above it, the cache clear runs
        // through CompatUtils.runInBackground. The method is final, so subclasses cannot drop
        // this.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            CompatUtils.runInBackground(
                CacheClearAction(this, 0),
                31
            )
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs each time the window regains focus while ads are enabled, as well as once in
        // onCreate.
        if (isAdEnabled() && hasFocus) {
            NetUtils.decodeString("", "")
            NetUtils.decodeString("", "")
            SystemUiHelper.hideMatchingViews(this)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Every subclass gets its context from LanguageManager.wrapContext before AppCompat sees
        // it.
        super.attachBaseContext(LanguageManager.wrapContext(newBase))
    }

    override fun onDestroy() {
        // Null-safe when the stack was never created, for example after a failed onCreate.
        ActivityStack.activities?.remove(this)
        super.onDestroy()
    }

    companion object {
        const val FLAG_NONE = 0
    }
}
