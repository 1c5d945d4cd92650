package face.yoga.exercise.massage.skincare

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.context.AppContext

class App : Application() {

    /** Takes the crash and feedback reports that CallbackHandler hands on. */
    interface CrashCallback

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
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        appContext = applicationContext
        AppContext.context = applicationContext
    }
}
