/*
 * Shows the scan result screen inside a camera activity. It binds its views, wires click handlers
 * and picks between an empty-state group and a result group. It shows the captured bitmap,
 * decoding it from the activity's file path when the in-memory one is missing or recycled. Two
 * update tasks are posted to views so they run later on the UI thread. isHostGone reports whether
 * the fragment has lost its host activity.
 */
package app.ui8

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import app.callbacks.ActionClickHandler
import app.callbacks.ClickActionListener2
import app.callbacks.ExitActionClickHandler
import app.callbacks.MultiActionClick
import app.callbacks.TaggedTaskRunnable
import app.core.BitmapUtils2
import app.core.DisplayUtils
import app.locale.LanguageManager
import app.strings.NetUtils
import app.ui4.ViewUpdateTask
import base.BaseFragment
import face.yoga.exercise.massage.skincare.activity.CameraActivity

class ScanResultFragment : BaseFragment() {

    var topBar: View? = null
    var bottomBar: View? = null
    var emptyStateGroup: Group? = null
    var resultGroup: Group? = null
    var titleText: AppCompatTextView? = null
    var subtitleText: AppCompatTextView? = null
    var actionText: AppCompatTextView? = null
    var photoView: AppCompatImageView? = null
    var closeIcon: AppCompatImageView? = null
    var shareIcon: AppCompatImageView? = null
    /**
     * Bitmap chosen in onViewReady: either the activity's own or one decoded from its file path.
     * It is null when neither is available.
     */
    var previewBitmap: Bitmap? = null

    override fun getLayoutId(): Int = 2131558693

    override fun setupViews() {}

    /**
     * Views must be found before the listeners and visibility below are applied. Each lookup may
     * return null, and every later use is null-safe.
     */
    override fun onViewReady() {
        topBar = findView(2131362979)
        bottomBar = findView(2131362978)
        emptyStateGroup = findView(2131362817) as Group?
        resultGroup = findView(2131362825) as Group?
        titleText = findView(2131364743) as AppCompatTextView?
        subtitleText = findView(2131364742) as AppCompatTextView?
        actionText = findView(2131364741) as AppCompatTextView?
        photoView = findView(2131363134) as AppCompatImageView?
        closeIcon = findView(2131363135) as AppCompatImageView?
        shareIcon = findView(2131363133) as AppCompatImageView?

        titleText?.setOnClickListener(ActionClickHandler(this, 2))
        subtitleText?.setOnClickListener(MultiActionClick(this, 1))
        actionText?.setOnClickListener(ExitActionClickHandler(this, 3))
        shareIcon?.setOnClickListener(ClickActionListener2(this, 2))
        closeIcon?.setOnClickListener(ChoosePhotoClickListener(this))

        // The result group shows only in a CameraActivity where allowBack is true or filePath is
        // null. For example, allowBack false with a file path set shows the empty-state group
        // instead.
        val showResultGroup = activity is CameraActivity && (activity as CameraActivity).let {
            !(!it.allowBack && it.filePath != null)
        }
        if (showResultGroup) {
            emptyStateGroup?.visibility = View.GONE
            resultGroup?.visibility = View.VISIBLE
        } else {
            emptyStateGroup?.visibility = View.VISIBLE
            resultGroup?.visibility = View.GONE
        }

        topBar?.post(ViewUpdateTask(this, 2))

        if (isSmallPhoneLayout()) {
            resources.getDimension(2131167269)
            if (isPrimaryLanguage() || DisplayUtils.isDevice720x1208(context)) {
                resources.getDimension(2131167251)
            }
        }

        if (activity is CameraActivity) {
            val activity = activity as CameraActivity
            var scanResultBitmap = activity.bitmap
            val filePath = activity.filePath
            val resultInfo = activity.resultInfo
            // Falls back to decoding the file only when the activity bitmap is absent or recycled,
            // the path is non-empty, and BitmapUtils2 reports that the file exists.
            if ((scanResultBitmap == null || scanResultBitmap.isRecycled) &&
                !TextUtils.isEmpty(filePath) &&
                BitmapUtils2.exists2(activity, filePath!!)
            ) {
                scanResultBitmap = BitmapFactory.decodeFile(filePath)
            }
            previewBitmap = scanResultBitmap
        }

        // A recycled bitmap is never set on the image view, since drawing it would throw.
        previewBitmap?.takeIf { !it.isRecycled }?.let {
            photoView?.setImageBitmap(it)
        }

        photoView?.post(TaggedTaskRunnable(this, 4))
    }

    private fun isPrimaryLanguage(): Boolean =
        LanguageManager.currentLocale.language == NetUtils.decodeString("", "")

    /**
     * True if any of the display-size or locale checks matches. The first check repeats
     * isPrimaryLanguage.
     */
    private fun isSmallPhoneLayout(): Boolean =
        isPrimaryLanguage() ||
            DisplayUtils.isDevice720x1208(context) ||
            DisplayUtils.isSmallPhone(context) ||
            DisplayUtils.isExactly480x800(context) ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "") ||
            LanguageManager.currentLocale.language == NetUtils.decodeString("", "")

    /**
     * The checks short-circuit in order, so activity!! is evaluated only after activity == null
     * has been found false.
     */
    fun isHostGone(): Boolean =
        !isAdded ||
            isRemoving ||
            isDetached ||
            activity == null ||
            activity!!.isFinishing ||
            activity!!.isDestroyed

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val DEFAULT_MODE = 0

        init {
            NetUtils.decodeString("", "")
            NetUtils.decodeString("", "")
        }
    }
}
