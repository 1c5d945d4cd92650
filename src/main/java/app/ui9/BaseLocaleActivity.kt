package app.ui9

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.locale.LanguageManager
import face.yoga.exercise.massage.skincare.R

/** Base of the pages shown in the app's chosen language outside the main flow (the TTS guide). */
abstract class BaseLocaleActivity : AppCompatActivity() {
    open fun getLayoutId(): Int = R.layout.activity_tts_not_found

    abstract fun onContentReady()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        onContentReady()
    }
}
