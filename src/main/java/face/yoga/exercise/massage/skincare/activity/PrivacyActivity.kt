/*
 * Shows a privacy screen with an image view, a continue button and a personalized-setting item,
 * each wired to a listener object built around this activity. The image view gets an insets
 * listener that adjusts its top margin from the window insets. On recreation, the activity builds
 * a BillingListener and passes it to GdprSetup.restore, but only when the GDPR preference file
 * already holds entries.
 */
package face.yoga.exercise.massage.skincare.activity

import app.systembars.StatusBarHelper
import app.security.SignatureVerifier
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import base.BaseActivity
import app.callbacks.DialogActionRunner
import app.callbacks.InsetTopMarginListener
import app.callbacks.ResultActionListener
import app.callbacks.ResultClickListener
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.SettingItemView
import gdpr.GdprSetup
import kotlin.jvm.internal.Ref
import app.logging.BillingListener

class PrivacyActivity : BaseActivity() {
    var imageView: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    override fun initViews() {
        StatusBarHelper.setStatusBarStyle(this, true)
        SignatureVerifier.verifySignature(this)
        imageView = findViewById(R.id.image_view)
        imageView?.let { view ->
            ViewCompat.setOnApplyWindowInsetsListener(view, InsetTopMarginListener(view, this))
            ViewCompat.requestApplyInsets(view)
        }
        imageView?.setOnClickListener(ResultClickListener(this, 1))
        findViewById<View>(R.id.tv_continue).setOnClickListener(ResultActionListener(this, 1))
        val itemView = findViewById<SettingItemView>(R.id.item_personalized)
        itemView.setDesMaxLine(Int.MAX_VALUE)
        itemView.setOnClickListener(DialogActionRunner(this, 0))
    }

    override fun isAdEnabled(): Boolean {
        return false
    }

    override fun finish() {
        super.finish()
        // Every close plays the same exit transition.
        overridePendingTransition(2130772032, 2130772037)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A fresh start stops here, so the GDPR restore below runs only on recreation from saved
        // state.
        if (bundle == null) {
            return
        }
        // 重建时，仅当偏好文件非空才交给 GdprSetup 处理
        val listener = BillingListener()
        // The listener gets a new empty Ref.ObjectRef and this activity before it is handed on.
        listener.ref = Ref.ObjectRef()
        listener.activity = this
        val sharedPreferences =
            getSharedPreferences(packageName + "_preferences_" + GdprSetup.prefsSuffix, 0)
        if (sharedPreferences.all.isNotEmpty()) {
            GdprSetup.restore(listener, this)
        }
    }

}
