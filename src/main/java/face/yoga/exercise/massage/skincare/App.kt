package face.yoga.exercise.massage.skincare

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import analysis.persistence.DayStats
import app.analytics.PresetTable
import app.context.AppContext
import app.core.EventLogger
import app.coroutines.CoroutineLauncher
import app.download.config.LiveactionHelperConfig
import app.explore.ExploreData
import app.explore.ExploreInitTask
import app.insight.AppInitCoroutine
import app.storage.VideoInfo
import app.workout.repo.WorkoutRepository2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import locale.LocaleManager

class App : Application() {

    /** Takes the crash and feedback reports that CallbackHandler hands on. */
    interface CrashCallback

    /** Hands the explore screens' events on to the event log. */
    class AppContextBridge {
        fun reportEvent(event: String, value: String) {
            EventLogger.logEvent(appContext, event, value)
        }

        fun logEvent(event: String, value: String) {
            EventLogger.logEvent(appContext, event, value)
        }

        /** The explore screens' context in the app's chosen language. */
        fun wrap(context: Context): Context = LocaleManager.instance.wrap(context)
    }

    /** The day stats of the last workout, handed to whoever observes them. */
    class UserInfoLive : MutableLiveData<DayStats>() {
        fun upload(stats: DayStats) {
            postValue(stats)
        }
    }

    /** The rest day the plan screen has open; cleared when the rest dialog completes. */
    var restState: Any? = null

    companion object {
        lateinit var app: App

        lateinit var appContext: Context

        /** The stored SDK start-up flag; -1 until RateAppHelper reads it from the preferences. */
        @JvmField
        var initSdks: Int = -1

        @JvmField
        var instanceId: Int = 0

        @JvmField
        val adReady = MutableLiveData<Boolean>()

        @JvmField
        val feedbackClosed = MutableLiveData<Boolean>()

        @JvmField
        val firstFrameReady = MutableLiveData<Boolean>()

        @JvmField
        val isLoadingValue = MutableLiveData<Boolean>()

        @JvmField
        val languageReady = MutableLiveData<Boolean>()

        @JvmField
        val networkReady = MutableLiveData<Boolean>()

        @JvmField
        val paySuccessEvent = MutableLiveData<Boolean>()

        @JvmField
        val pendingState = MutableLiveData<Boolean>()

        @JvmField
        val refreshSignal = MutableLiveData<Boolean>()

        @JvmField
        val resourceReady = MutableLiveData<Boolean>()

        @JvmField
        val subscriptionReady = MutableLiveData<Boolean>()

        @JvmField
        val userInfoLive = UserInfoLive()
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        appContext = applicationContext
        AppContext.context = applicationContext
        ExploreData.app = this
        ExploreData.analytics = AppContextBridge()
        Thread(ExploreInitTask(this)).start()
        // the insight reader's settings and its card provider (ExploreCallbackHolder.target)
        CoroutineLauncher.launch(CoroutineScope(Dispatchers.Main.immediate), null, null, AppInitCoroutine(this, null), 3)
        // the workout data's settings, which WorkoutRepository2 needs before any workout loads:
        // exercises read from the assets' folder of the app's locale
        WorkoutRepository2.config = VideoInfo().apply { imageUrl = "" }
        // the exercise videos' downloads: the host that serves them and the download presets kept up to date
        LiveactionHelperConfig.domain = "video.example"
        LiveactionHelperConfig.list = PresetTable.presetList
    }
}
