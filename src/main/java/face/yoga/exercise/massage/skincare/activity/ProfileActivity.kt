/*
 * Shows and edits a user profile screen. onCreate restores a pending image URI and path from saved
 * state. initViews then checks the app signature, binds the setting rows, attaches click listeners
 * and fills each row's right-hand text from SettingsPrefs. updateGoalText and updateSummaryText
 * re-read preferences and run again from onActivityResult after an OK result. Image capture state
 * moves from the permission result through saved instance state into
 * BitmapUtils.handleActivityResult, whose callback shows and dismisses the shared progressDialog
 * field and queues ViewTaskRunnable on the UI thread.
 */
package face.yoga.exercise.massage.skincare.activity

import androidx.core.view.ViewCompat

import app.format.StringFormatter

import ui.ActivityFrameHelper

import app.tasks2.ViewTaskRunnable

import app.callbacks.DeferredTextUpdater
import app.callbacks.DialogClickListener4
import app.callbacks.GenericClickListener
import app.callbacks.MultiActionClickListener5
import app.callbacks.ProfileAgeClick
import app.callbacks.ProfileClickAction
import app.callbacks.ProfileGenderClick
import app.callbacks.ProfileInsetsListener

import security.SignatureGuard

import app.core.AppConstants
import app.core.BitmapUtils

import app.core.EventLogger

import app.events.CaptureHelper

import app.strings.NetUtils

import ads.view.StringReverser

import app.sync2.SyncManager

import app.log2.SettingsPrefs

import base.BaseActivity

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.makeramen.roundedimageview.RoundedImageView

import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.SettingItemView

import java.util.Arrays

import kotlin.jvm.internal.Ref

class ProfileActivity : BaseActivity() {
    /**
     * imageUri and imagePath hold the target of a pending image capture or pick. They are set in
     * onRequestPermissionsResult, written in onSaveInstanceState and restored in onCreate, so they
     * survive activity recreation until onActivityResult passes them to BitmapUtils.
     */
    var imageUri: Uri? = null
    var imagePath: String? = null
    /**
     * Only one dialog is tracked at a time; the sync callback dismisses any previous one before
     * showing a new one, and dismissProgressDialog clears this field.
     */
    var progressDialog: ProgressDialog? = null

    @JvmField var nameItem: SettingItemView? = null
    var avatarView: RoundedImageView? = null
    var avatarEditIcon: ImageView? = null
    var reminderIcon: ImageView? = null
    var summaryItem: SettingItemView? = null
    var genderItem: SettingItemView? = null
    var goalItem: SettingItemView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_profile
    }


    override fun initViews() {
        // Signature check: any mismatch or error aborts with an exception.
        try {
            val tmStrSignature: String = SignatureGuard.getSignature(this@ProfileActivity)
            // The end index is 359 (369 - 10), so the 31 characters starting at index 328 are
            // compared. A shorter signature throws StringIndexOutOfBoundsException, which the
            // catch below turns into a tamper report.
            val stToCompare = tmStrSignature.substring(328, 369 - 10)
            val stByt = stToCompare.toByteArray()
            val stBytSt = "".toByteArray()
            // The parity of the current time in milliseconds picks one of two comparison paths on
            // each call.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compare only a random-length prefix of the signature bytes.
                val limit = SignatureGuard.generator.nextInt(0, stByt.size / 2)
                var s = 0
                var m: Int
                // The loop ends with m = 0x8000000 once s passes limit, or with m = 16 at the
                // first differing byte. The xor test below is nonzero only for 16, so only a
                // difference inside the checked prefix fails.
                while (true) {
                    if (s > limit) {
                        m = 0x8000000
                        break
                    }
                    if (stByt[s] != stBytSt[s]) {
                        m = 16
                        break
                    }
                    s++
                }
                if ((m xor 0x8000000) != 0) {
                    SignatureGuard.reportTamper()
                    throw NullPointerException()
                }
            } else {
                // On this path the two arrays must match in both length and content.
                if (!Arrays.equals(stBytSt, stByt)) {
                    SignatureGuard.reportTamper()
                    throw NullPointerException()
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            SignatureGuard.reportTamper()
            throw NullPointerException()
        }
        // Toolbar setup and view binding run only after the signature check has passed without
        // throwing.
        ActivityFrameHelper.initBackToolbar(this)

        nameItem = findViewById(R.id.item_name)
        avatarView = findViewById(R.id.iv_avatar)
        avatarEditIcon = findViewById(R.id.iv_avatar_edit_icon)
        reminderIcon = findViewById(R.id.profile_reminder_icon)
        summaryItem = findViewById(R.id.item_summary)
        genderItem = findViewById(R.id.item_gender)
        reminderIcon = findViewById(R.id.profile_reminder_icon)
        goalItem = findViewById(R.id.item_goal)

        val textView: TextView = findViewById(R.id.textView2)

        val editIcon = avatarEditIcon
        if (editIcon != null) {
            // ProfileInsetsListener receives both the icon and this activity. requestApplyInsets
            // asks for a fresh dispatch, so the listener runs even if insets were already
            // delivered before it was attached.
            ViewCompat.setOnApplyWindowInsetsListener(
                editIcon, ProfileInsetsListener(
                    editIcon, this
                )
            )
            ViewCompat.requestApplyInsets(editIcon)
        }
        avatarEditIcon?.setOnClickListener(GenericClickListener(this, 0))
        nameItem?.setOnClickListener(ProfileAgeClick(this))
        genderItem?.setOnClickListener(ProfileGenderClick(this))
        goalItem?.setOnClickListener(MultiActionClickListener5(this, 0))
        summaryItem?.setOnClickListener(StartFocusClickListener(this))
        avatarView?.setOnClickListener(DialogClickListener4(this, 0))
        reminderIcon?.setOnClickListener(ProfileClickAction(this, 1))

        // Each title is set only when its row and title view were found. The same resource string
        // is passed twice to CaptureHelper.setFormattedText, with empty strings for the first two
        // arguments.
        val nameTitle = nameItem?.titleTv
        if (nameTitle != null) {
            val title = getString(2132017217)
            CaptureHelper.setFormattedText("", "", title, title, nameTitle)
        }
        val genderTitle = genderItem?.titleTv
        if (genderTitle != null) {
            val title = getString(2132017681)
            CaptureHelper.setFormattedText("", "", title, title, genderTitle)
        }
        val goalTitle = goalItem?.titleTv
        if (goalTitle != null) {
            val title = getString(2132018469)
            CaptureHelper.setFormattedText("", "", title, title, goalTitle)
        }
        val summaryTitle = summaryItem?.titleTv
        if (summaryTitle != null) {
            val title = getString(2132017606)
            CaptureHelper.setFormattedText("", "", title, title, summaryTitle)
        }

        // The gender preference defaults to 0. A stored 0 picks one label, 1 picks a second, and
        // any other value falls through to a third.
        if (SettingsPrefs.getIntOr(
                this@ProfileActivity, 0, NetUtils.decodeString("", "")
            ) != 0
        ) {
            if (SettingsPrefs.getIntOr(
                    this@ProfileActivity, 0, NetUtils.decodeString("", "")
                ) != 1
            ) {
                genderItem?.setRightText(getString(2132018654))
            } else {
                genderItem?.setRightText(getString(2132017957))
            }
        } else {
            genderItem?.setRightText(
                getString(2132017593)
            )
        }

        // The age value defaults to 30 when unset. Any value other than -1 is shown as its decimal
        // number, so a stored 25 shows "25"; -1 shows a fixed string instead.
        if (SettingsPrefs.getIntOr(
                this@ProfileActivity, 30, NetUtils.decodeString("", "")
            ) != -1
        ) {
            nameItem?.setRightText(
                java.lang.String.valueOf(
                    SettingsPrefs.getIntOr(
                        this@ProfileActivity, 30, NetUtils.decodeString("", "")
                    )
                )
            )
        } else {
            nameItem?.setRightText(
                getString(2132018654)
            )
        }

        // The goal and summary rows are filled by the same methods onActivityResult calls later.
        // ViewTaskRunnable is then queued on the UI thread, as the sync success callback also
        // does.
        updateGoalText()
        updateSummaryText()
        this.runOnUiThread(ViewTaskRunnable(this@ProfileActivity, 1))
    }


    /**
     * Does nothing when no dialog is stored or it is not showing; in that case the field is left
     * as it is. Exceptions from dismiss are printed and swallowed, and the field then stays set.
     */
    fun dismissProgressDialog() {
        try {
            val dialog = progressDialog
            if (dialog != null) {
                if (dialog.isShowing) {
                    val dialog2 = progressDialog!!
                    dialog2.dismiss()
                    progressDialog = null
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds the summary row from a stored delimited string. At most two matching labels are
     * joined, a trailing separator may be reworked by StringReverser, and ", ..." is appended when
     * the stored value splits into more than two parts.
     */
    fun updateSummaryText() {
        val allergyE: String = SettingsPrefs.getStringPref(
            this@ProfileActivity, NetUtils.decodeString("", ""), ""
        )
        val delimiter: String = StringFormatter.format("", "", allergyE, "", "")
        // size counts the parts of the stored string and alone decides the ellipsis below. For
        // example, three parts give size 3, so ", ..." is appended even if only two labels
        // matched.
        val size = allergyE.split(delimiter).size
        if (!TextUtils.isEmpty(allergyE)) {
            val list =
                allergyE.split(NetUtils.decodeString("", ""))
            val sb = StringBuilder()
            // intRef counts the labels appended. The first two checks always run, and every later
            // one runs only while fewer than two labels are present, so the text never holds more
            // than two labels.
            val intRef = Ref.IntRef()
            if (list.contains(NetUtils.decodeString("", ""))) {
                sb.append(getString(2132017612))
                sb.append(NetUtils.decodeString("", ""))
                intRef.element++
            }
            if (list.contains(NetUtils.decodeString("", ""))) {
                sb.append(getString(2132017539))
                sb.append(NetUtils.decodeString("", ""))
                intRef.element++
            }
            if (intRef.element < 2 && list.contains(NetUtils.decodeString("", ""))) {
                sb.append(getString(2132018147))
                sb.append(NetUtils.decodeString("", ""))
                intRef.element++
            }
            if (intRef.element < 2 && list.contains(NetUtils.decodeString("", ""))) {
                sb.append(getString(2132017914))
                sb.append(NetUtils.decodeString("", ""))
                intRef.element++
            }
            if (intRef.element < 2 && list.contains(NetUtils.decodeString("", ""))) {
                sb.append(getString(2132017332))
                sb.append(NetUtils.decodeString("", ""))
                intRef.element++
            }
            if (intRef.element < 2 && list.contains(NetUtils.decodeString("", ""))) {
                sb.append(getString(2132017333))
                sb.append(NetUtils.decodeString("", ""))
                intRef.element++
            }
            if (intRef.element < 2 && list.contains(NetUtils.decodeString("", ""))) {
                sb.append(getString(2132017860))
                sb.append(NetUtils.decodeString("", ""))
                intRef.element++
            }
            if (intRef.element < 2 && list.contains(NetUtils.decodeString("", ""))) {
                sb.append(getString(2132018113))
                sb.append(NetUtils.decodeString("", ""))
                intRef.element++
            }
            // The Ref wrappers let the posted DeferredTextUpdater read the final text and the
            // label count after this method has returned.
            val ref2 = Ref.ObjectRef<String>()
            ref2.element = sb.toString()
            if (ref2.element.endsWith(NetUtils.decodeString("", ""))) {
                ref2.element =
                    StringReverser.reverse(2, 0, ref2.element)
            }
            if (size > 2) {
                ref2.element = ref2.element + ", ..."
            }
            // The width cap is lifted and the view made visible before posting. The posted task
            // runs later from the view's message queue, not inside this call.
            summaryItem?.rightTextView?.maxWidth = Int.MAX_VALUE
            summaryItem?.rightTextView?.visibility = View.VISIBLE
            summaryItem?.rightTextView?.post(
                DeferredTextUpdater(
                    this@ProfileActivity,
                    ref2,
                    intRef
                )
            )
        } else {
            // An empty stored value is written as-is, which leaves the right text empty.
            summaryItem?.setRightText(allergyE)
        }
    }

    /**
     * Maps a stored goal index from 0 to 4 to a label, with 0 as the default. Any other value
     * matches no branch and leaves the row's current text unchanged.
     */
    fun updateGoalText() {
        when (SettingsPrefs.getIntOr(
            this@ProfileActivity, 0, NetUtils.decodeString("", "")
        )) {
            0 -> {
                goalItem?.setRightText(getString(2132018146))
            }

            1 -> {
                goalItem?.setRightText(getString(2132018177))
            }

            2 -> {
                goalItem?.setRightText(getString(2132017477))
            }

            3 -> {
                goalItem?.setRightText(getString(2132017353))
            }

            4 -> {
                goalItem?.setRightText(getString(2132018428))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled results return before any refresh or image
        // handling.
        if (resultCode != -1) {
            return
        }
        // Code 1000 refreshes the goal row, and code 2000 reloads config before refreshing the
        // summary. Every OK result, whatever its code, is then passed to BitmapUtils along with
        // the saved image URI and path.
        if (requestCode != 1000) {
            if (requestCode == 2000) {
                AppConstants.loadConfig()
                updateSummaryText()
            }
        } else {
            updateGoalText()
        }
        BitmapUtils.handleActivityResult(this@ProfileActivity, requestCode, data, imageUri, imagePath,
            object : SyncManager.SyncCallback {
                // On error the message value is not shown; only the progress dialog is closed.
                override fun onError(exception: Exception?) {
                    val errorMsg = NetUtils.decodeString("", "")
                    dismissProgressDialog()
                }

                // Replaces any open dialog with a new cancelable one, so at most one is referenced
                // through the field.
                override fun onStart() {
                    dismissProgressDialog()
                    progressDialog = ProgressDialog.show(
                        this@ProfileActivity,
                        null as CharSequence?,
                        this@ProfileActivity.getString(2132017915)
                    )
                    progressDialog?.setCancelable(true)
                }

                // On success the dialog closes and ViewTaskRunnable is queued again, matching the
                // end of initViews.
                override fun onSuccess() {
                    dismissProgressDialog()
                    this@ProfileActivity.runOnUiThread(ViewTaskRunnable(this@ProfileActivity, 1))
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restoring before super.onCreate sets both fields before any base-class setup runs.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable(NetUtils.decodeString("", ""))
            imagePath = savedInstanceState.getString(NetUtils.decodeString("", ""))
        }
        super.onCreate(savedInstanceState)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // When the result is null, both fields become null. Otherwise the pair's first value is
        // the path and its second is the URI.
        val handlePermissionResult = BitmapUtils.handlePermissionResult(
            this, requestCode, permissions, grantResults
        )
        imagePath = handlePermissionResult?.first
        imageUri = handlePermissionResult?.second
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones onCreate reads, or the pending capture target is lost
        // when the activity is recreated.
        outState.putParcelable(NetUtils.decodeString("", ""), imageUri)
        outState.putString(NetUtils.decodeString("", ""), imagePath)
    }

    override fun onStart() {
        // The event is logged before the base class's onStart runs.
        EventLogger.logEvent(this, NetUtils.decodeString("", ""), "")
        super.onStart()
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
