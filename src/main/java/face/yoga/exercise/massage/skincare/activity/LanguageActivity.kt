/*
 * Lets the user pick the app language from a list loaded from assets. Before binding any views,
 * initViews checks a slice of the app signature against expected bytes. It calls
 * SignatureChecker.fail on a mismatch or on any exception. It then sets up the back button's
 * insets and click, prepares the RecyclerView and attaches a LanguageAdapter whose changes go to a
 * LanguageChangeHandler; onStart logs an event.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.core.view.ViewCompat
import app.analytics.AssetDataLoader
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.systembars.StatusBarHelper
import app.callbacks.GuideClickListener
import app.callbacks.LanguageInsetsListener
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import language.LanguageChangeHandler
import app.cosmetics.list.LanguageAdapter
import app.signature.SignatureChecker
import cipher.StringCipher
import app.ui3.RecyclerSetup
import java.util.Arrays

class LanguageActivity : BaseActivity() {
    var backButton: ImageView? = null
    var languageList: RecyclerView? = null
    @Suppress("UNCHECKED_CAST")
    val languages: List<String> by lazy { AssetDataLoader(1).invoke() as List<String> }

    override fun getLayoutId(): Int {
        return R.layout.activity_language
    }

    override fun initViews() {
        StatusBarHelper.setStatusBarStyle(this, true)
        // Compares part of the app signature with the expected bytes, sometimes only a random prefix of it
        try {
            // Takes characters 2550 through 2580; a shorter signature throws, and the catch below
            // also fails.
            val signature = SignatureChecker.getSignature(this).substring(2550, 2581)
            val bytes = signature.toByteArray(kotlin.text.Charsets.UTF_8)
            val expected = "".toByteArray(kotlin.text.Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val random = SignatureChecker.random
                val half = bytes.size / 2
                var index = 0
                // The limit is random in [0, half), and the loop compares indices 0 through limit
                // inclusive.
                val limit = random.nextInt(0, half)
                var result: Int
                while (true) {
                    if (index > limit) {
                        // 134217728 equals 0x8000000, so the xor check below yields zero only when
                        // every compared byte matched; a mismatch sets 16 and fails.
                        result = 134217728
                        break
                    }
                    if (bytes[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.fail()
        }
        backButton = findViewById(R.id.back_button)
        val titleView = findViewById<TextView>(R.id.title_layout)
        languageList = findViewById(R.id.language_list)
        val footerView = findViewById<TextView>(R.id.bottom_layout)


        backButton?.let { view ->
            val listener = LanguageInsetsListener(view, this)
            ViewCompat.setOnApplyWindowInsetsListener(view, listener)
            ViewCompat.requestApplyInsets(view)
        }
        backButton?.setOnClickListener(GuideClickListener(this, 1))

        languageList?.let {
            RecyclerSetup.setUp(1, it)
        }
        val languageAdapter = LanguageAdapter(this, languages, LanguageChangeHandler(this))
        languageList?.adapter = languageAdapter

    }

    override fun onStart() {
        // The event is logged before the base onStart runs.
        EventLogger.logEvent(this, StringCipher.decode("", ""), "")
        super.onStart()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
