/*
 * Shows the user's reminders in a list and lets them add or edit one through a ReminderDialog, for
 * which this activity is the callback. initViews loads and sorts the stored reminders and hands
 * that same list object to a CourseOpenListener adapter, so later adds and sorts on reminders
 * appear after a refresh. The dialog is served its entry by getItem and reports edits to
 * onReminderChanged, which appends only when isAdding is set, re-sorts and saves through
 * refreshReminders. A showing add dialog survives recreation through a saved flag that onCreate
 * reads and the end of initViews acts on.
 */
package face.yoga.exercise.massage.skincare.activity

import adapters.CourseOpenListener
import app.core.EventLogger
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.ViewCompat
import base.BaseActivity
import app.callbacks.ActivityClickListener
import app.callbacks.CourseOrReminderClickListener
import app.callbacks.ReminderTaskContinuation
import app.callbacks.TopInsetListener
import app.config.UserConfig
import app.core.AppUtils
import app.core.ReminderComparator
import app.core.ReminderScheduler
import app.log2.ParcelRecord
import app.log2.ReminderStore
import app.log2.SettingsPrefs
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.dialog.ReminderDialog
import face.yoga.exercise.massage.skincare.reminder.ReminderItem
import app.locale.LanguageManager
import app.integrity2.IntegrityCheck
import app.strings.StringCodec
import app.systembars.StatusBarHelper as ActivityStyle
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections

class ReminderActivity : BaseActivity(), ReminderDialog.Callback2 {
    var adapter: CourseOpenListener? = null
    @JvmField var currentReminder: ReminderItem? = null
    var dialog: ReminderDialog? = null
    var emptyText: TextView? = null
    var emptyView: View? = null
    var footerView: View? = null
    var imageView: ImageView? = null
    /**
     * True when the dialog works on a fresh entry that onReminderChanged must append to reminders;
     * when false the changed entry is not appended.
     */
    @JvmField var isAdding = false
    var listView: ListView? = null
    /**
     * Restored from the saved state in onCreate; when true, initViews opens a new add dialog.
     */
    var pendingCreate = false
    var permissionRequested = false
    var reminderArgs: ParcelRecord? = null
    var reminders: MutableList<ReminderItem> = ArrayList()

    companion object {
        val EXTRA_REMINDER: String = StringCodec.decodeString("", "")

        @JvmStatic
        fun createDefaultReminder(): ReminderItem {
            // Builds a new entry that repeats on all seven days and is selected, at the current
            // time (Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE), so at 14:05 it gets
            // hour 14 and minute 5.
            val createDefaultEntry: ReminderItem = ReminderItem()
            val repeatDays = createDefaultEntry.repeat
            repeatDays[0] = true
            repeatDays[1] = true
            repeatDays[2] = true
            repeatDays[3] = true
            repeatDays[4] = true
            repeatDays[5] = true
            repeatDays[6] = true
            createDefaultEntry.isSelected = true
            val calendar = Calendar.getInstance()
            createDefaultEntry.hour = calendar.get(11)
            createDefaultEntry.minute = calendar.get(12)
            return createDefaultEntry
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reminder
    }

    override fun initViews() {
        ActivityStyle.apply(this)
        IntegrityCheck.verifySignature(this)
        this.listView = findViewById(R.id.lvMain)
        this.emptyView = findViewById(R.id.emptyLayout)
        this.imageView = findViewById(R.id.imgBack)
        this.footerView = findViewById(R.id.rl_reminder_add)
        this.emptyText = findViewById(R.id.emptyText)
        this.reminderArgs = intent.getParcelableExtra(EXTRA_REMINDER)
        // reminders is replaced here, and this same list object is given to the adapter below, so
        // the activity and the adapter share it.
        this.reminders = ReminderStore.getAll()
        Collections.sort(this.reminders, ReminderComparator())
        val fetchedEntries: MutableList<ReminderItem> = this.reminders
        val dateFormatSetting: Boolean = DateFormat.is24HourFormat(this)
        val adapter2: CourseOpenListener = CourseOpenListener()
        adapter2.activity = this
        adapter2.items = fetchedEntries
        adapter2.is24Hour = dateFormatSetting
        adapter2.callback = ReminderTaskContinuation(this)
        adapter2.localizedContext = LanguageManager.wrapContext(this)
        adapter = adapter2
        val listViewRef: ListView? = listView
        if (listViewRef != null) {
            listViewRef.adapter = adapter2
        }
        val listViewRef2: ListView? = listView
        if (listViewRef2 != null) {
            listViewRef2.emptyView = this.emptyView
        }
        val backImage: ImageView? = this.imageView
        if (backImage != null) {
            // Pads the back button below the status bar
            ViewCompat.setOnApplyWindowInsetsListener(backImage, TopInsetListener(backImage, this))
            ViewCompat.requestApplyInsets(backImage)
        }
        this.imageView?.setOnClickListener(
            CourseOrReminderClickListener(
                this,
                1
            )
        )
        this.footerView?.setOnClickListener(
            ActivityClickListener(
                this,
                2
            )
        )
        // Read once here; the checks in onStart, onCancel and onReminderChanged all use this
        // cached value.
        this.permissionRequested = SettingsPrefs.getBooleanPref(
            this,
            StringCodec.decodeString("", ""),
            false
        )
        // Reopens the add dialog that was showing before the activity was recreated
        if (this.pendingCreate) {
            val createDefaultEntry: ReminderItem = createDefaultReminder()
            this.currentReminder = createDefaultEntry
            this.isAdding = true
            showReminderDialog(createDefaultEntry)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        if (bundle != null) {
            // Read before super.onCreate so the flag is already set while the base class's
            // creation runs.
            this.pendingCreate = bundle.getBoolean(StringCodec.decodeString("", ""))
        }
        super.onCreate(bundle)
    }

    override fun onStart() {
        if (!this.permissionRequested) {
            shareReminderText(StringCodec.decodeString("", ""))
        }
        // Logs a screen event on every start, before the base onStart.
        EventLogger.logEvent(
            this,
            StringCodec.decodeString("", ""),
            ""
        )
        super.onStart()
    }

    fun shareReminderText(eventName: String?) {
        var text: String? = null
        val parcelableSafe: ParcelRecord? = this.reminderArgs
        // Code 0 joins the helper status, the label and extra plus one, so an extra of 4 appends
        // 5; code 1 uses note; any other code or null args leaves text null, and nothing is
        // logged.
        if (parcelableSafe != null && parcelableSafe.code == 0) {
            text =
                UserConfig.ShareHelperHolder.getInstance()
                    .getStatus() + StringCodec.decodeString(
                    "",
                    ""
                ) + parcelableSafe.label + StringCodec.decodeString(
                    "",
                    ""
                ) + (parcelableSafe.extra?.plus(1))
        } else if (parcelableSafe != null && parcelableSafe.code == 1) {
            text = parcelableSafe.note
        }
        if (!TextUtils.isEmpty(text)) {
            EventLogger.logEvent(this, eventName, text)
        }
    }

    fun requestNotificationPermission(requestCode: Int) {
        // The pref is set true before asking, so only one in-app request is made; later calls,
        // devices below API 33 and requests that report false all fall through to the app settings
        // screen.
        if (Build.VERSION.SDK_INT >= 33 &&
            !SettingsPrefs.getBooleanPref(
                this,
                StringCodec.decodeString("", ""),
                false
            )
        ) {
            SettingsPrefs.putBooleanAndNotify(
                this,
                StringCodec.decodeString("", ""),
                true
            )
            if (AppUtils.requestPermissionIfNeeded(
                    this,
                    StringCodec.decodeString("", ""),
                    requestCode
                )
            ) {
                return
            }
        }
        ReminderScheduler.openAppSettings(this)
    }

    fun showReminderDialog(createDefaultEntry: ReminderItem) {
        // Does nothing while the activity is finishing or destroyed; otherwise the entry is stored
        // for getItem, and a new dialog is built only if none is showing, so repeated calls cannot
        // stack dialogs.
        if (!isDestroyed && !isFinishing) {
            this.currentReminder = createDefaultEntry
            val current: ReminderDialog? = this.dialog
            if (current == null || !current.isShowing) {
                this.dialog = ReminderDialog.Factory.create(this, null, this)
                val opened: ReminderDialog? = this.dialog
                opened!!.show()
            }
        }
    }

    override fun onDismiss() {
        val adapter1: CourseOpenListener? = this.adapter
        // Redraws the rows from the shared list after the dialog closes.
        adapter1!!.notifyDataSetChanged()
    }

    override fun onCancel() {
        if (!this.permissionRequested) {
            shareReminderText(StringCodec.decodeString("", ""))
        }
    }

    override fun getItem(): ReminderItem {
        // Falls back to a default entry, so the dialog is never handed null.
        if (this.currentReminder == null) {
            this.currentReminder = createDefaultReminder()
        }
        val activityItem: ReminderItem? = this.currentReminder
        return activityItem!!
    }

    override fun onReminderChanged(reminderItem: ReminderItem) {
        SettingsPrefs.putLongAndNotify(
            this,
            StringCodec.decodeString("", ""),
            System.currentTimeMillis()
        )
        // Without exact-alarm permission the user is sent to the store page and the entry is kept
        // but saved unselected.
        if (!ReminderScheduler.canScheduleExactAlarms(this)) {
            ReminderScheduler.openStorePage(this)
            reminderItem.isSelected = false
        }
        if (this.isAdding) {
            this.reminders.add(reminderItem)
        }
        // Sorting runs for edits too, because a changed time can move an entry that is already in
        // the list.
        Collections.sort(this.reminders, ReminderComparator())
        refreshReminders(true)
        if (!this.permissionRequested) {
            shareReminderText(StringCodec.decodeString("", ""))
            // The flag is written only when launch args exist; permissionRequested itself stays
            // unchanged here.
            if (this.reminderArgs != null) {
                SettingsPrefs.putBooleanAndNotify(
                    this,
                    StringCodec.decodeString("", ""),
                    true
                )
            }
        }
    }

    /**
     * Delegates unchanged to refreshReminders.
     */
    fun refreshList(save: Boolean) = refreshReminders(save)

    fun refreshReminders(parcelableSafe: Boolean) {
        // Persists the whole list first; onResume passes false for this flag and onReminderChanged
        // passes true.
        ReminderScheduler.saveReminders(this, this.reminders, parcelableSafe)
        // With reminders, emptyText shows an add prompt with its icon; with an empty list it shows
        // the no-reminders message and no icon.
        if (this.reminders.size > 0) {
            val addText: TextView? = this.emptyText
            if (addText != null) {
                addText.text = getString(R.string.add_reminder)
            }
            val addIconText: TextView? = this.emptyText
            if (addIconText != null) {
                addIconText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add, 0, 0, 0)
            }
        } else {
            val noRemindersText: TextView? = this.emptyText
            if (noRemindersText != null) {
                noRemindersText.text = getString(R.string.no_reminders)
            }
            val noIconText: TextView? = this.emptyText
            if (noIconText != null) {
                noIconText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
        val adapter2: CourseOpenListener? = this.adapter
        if (adapter2 != null) {
            // The 24-hour setting is read again so a change to the system clock format shows on
            // resume.
            adapter2.is24Hour = DateFormat.is24HourFormat(adapter2.activity)
        }
        val adapter3: CourseOpenListener? = this.adapter
        if (adapter3 != null) {
            adapter3.notifyDataSetInvalidated()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first dismisses a showing dialog and consumes the key; only when no dialog is
        // showing does it finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val activeDialog: ReminderDialog? = this.dialog
            if (activeDialog != null) {
                if (activeDialog.isShowing) {
                    val activeDialog2: ReminderDialog? = this.dialog
                    if (activeDialog2 != null) {
                        activeDialog2.dismissWithAnimation()
                    }
                    this.dialog = null
                    return true
                }
            }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1114 with a first result of 0 (PERMISSION_GRANTED) opens a fresh add
        // dialog, as the restore path in initViews does; an empty result array, as from a
        // cancelled request, is ignored.
        if (requestCode == 1114 && grantResults.size != 0 && grantResults[0] == 0) {
            val createDefaultEntry: ReminderItem = createDefaultReminder()
            this.currentReminder = createDefaultEntry
            this.isAdding = true
            showReminderDialog(createDefaultEntry)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val current: ReminderDialog? = this.dialog
        // Saves true only for a showing dialog in add mode, so an open edit dialog is not reopened
        // as an add after recreation.
        val shouldSave: Boolean = current != null && current.isShowing && this.isAdding
        outState.putBoolean(StringCodec.decodeString("", ""), shouldSave)
    }

    override fun onResume() {
        super.onResume()
        refreshReminders(false)
    }

    override fun onDestroy() {
        // Exceptions from rescheduling or the store are printed and swallowed, so the dialog is
        // still dismissed and super.onDestroy still runs.
        try {
            ReminderScheduler.refreshAllReminders(this)
            if (!TextUtils.equals(ReminderStore.getString(StringCodec.decodeString("", ""), ""), null)) {
                ReminderStore.reminderList = emptyList()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        val current: ReminderDialog? = this.dialog
        // Dismissing a still-showing dialog here keeps its window from outliving the activity.
        if (current != null && current.isShowing) {
            val current2: ReminderDialog? = this.dialog
            current2!!.dismiss()
        }
        super.onDestroy()
    }
}
