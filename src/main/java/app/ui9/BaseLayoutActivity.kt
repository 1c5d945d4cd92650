package app.ui9

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.locale.LanguageManager

/** Base of the full-screen 3D workout pages: sets the page's layout, then lets it find its views. */
abstract class BaseLayoutActivity : AppCompatActivity() {
    abstract fun getLayoutId(): Int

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
