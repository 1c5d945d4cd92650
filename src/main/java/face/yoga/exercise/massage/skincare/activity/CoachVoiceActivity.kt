/*
 * Lets the user choose how the workout coach speaks. initViews wires each row to its click
 * listener and fills the two coach voice rows; refreshVoiceItems then derives every row's state
 * from selectedVoice, the saved choice or a fallback read from two global flags, and from
 * isVoiceReady, whether that voice's zip pack is in place. selectVoice saves a choice and sets
 * those flags to match, and downloadVoice fetches a missing pack, reporting back through
 * mainHandler.
 */
package face.yoga.exercise.massage.skincare.activity

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.ads.AdHelper
import app.audio.AdWaterfallHelper
import app.audio2.AudioPrefs
import app.callbacks.ActionClickListener5
import app.callbacks.ActionDispatchClickListener
import app.callbacks.ClickActionListener
import app.callbacks.ClickDispatcher
import app.callbacks.CoachVoiceClickListener
import app.callbacks.CoachVoiceFailRunnable
import app.callbacks.CoachVoiceInsetListener
import app.callbacks.CoachVoiceResultRunnable
import app.callbacks.UiTaskRunnable2
import app.callbacks.ViewClickDispatcher
import app.callbacks.VoiceConfigClickListener
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.tts.AudioParams
import app.voice.GuidePrefs
import base.BaseActivity
import core.TtsHelper
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.SettingItemView
import face.yoga.exercise.massage.skincare.views.VoiceItemView
import app.core.AdController
import voice.AudioCallback
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Coach voice settings: the TTS language and engine, a test of the voice, and the choice between
 * the system voice and the two downloadable coach voices (1 female, 2 male).
 */
class CoachVoiceActivity : BaseActivity(), VoiceItemView.VoiceActionListener {

    companion object {
        /** The system TTS voice: no coach voice pack. */
        const val STATUS_NONE = 0
        const val STATUS_FEMALE = 1
        const val STATUS_MALE = 2

        /** The display name of the TTS locale chosen in the voice language list ("language - country"). */
        @JvmStatic
        fun getLocaleDisplayName(activity: CoachVoiceActivity): String {
            // A saved tag such as "en-US" splits into two parts and, on an English display, reads
            // "English - United States"; a tag with no dash such as "fr" gives only the language,
            // and no saved tag gives an empty string.
            val tag = GuidePrefs.instance.getSelectedLocale() ?: return ""
            val displaying = activity.resources.configuration.locale
            val parts = tag.split("-")
            return when {
                parts.size == 1 -> Locale(parts[0]).getDisplayLanguage(displaying)
                parts.size > 1 -> {
                    val locale = Locale(parts[0], parts[1])
                    locale.getDisplayLanguage(displaying) + " - " + locale.getDisplayCountry(displaying)
                }
                else -> ""
            }
        }
    }

    /**
     * Main-looper handler through which download results reach the rows on the UI thread;
     * onDestroy clears it.
     */
    @JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())
    @JvmField var languageItem: SettingItemView? = null
    @JvmField var voiceHelper: Dialog? = null
    var systemVoiceItem: SettingItemView? = null
    var firstVoiceItem: VoiceItemView? = null
    var secondVoiceItem: VoiceItemView? = null
    var hintText: TextView? = null
    var secondHintIcon: ImageView? = null

    val languageSettingItem: SettingItemView?
        get() = languageItem

    override fun getLayoutId(): Int = R.layout.activity_coach_voice

    override fun initViews() {
        val backView = findViewById<ImageView>(R.id.iv_back)
        backView.setOnClickListener(ClickDispatcher(this, 0))
        ViewCompat.setOnApplyWindowInsetsListener(backView, CoachVoiceInsetListener(backView, this))

        languageItem = findViewById(R.id.item_voice_language)
        languageItem?.setDesText(getLocaleDisplayName(this))
        languageItem?.setOnClickListener(VoiceConfigClickListener(this))
        findViewById<View>(R.id.item_voice_engine).setOnClickListener(CoachVoiceClickListener(this, 0))
        findViewById<View>(R.id.item_voice_test).setOnClickListener(ClickActionListener(this, 0))
        systemVoiceItem = findViewById(R.id.item_voice_system)
        systemVoiceItem?.setOnClickListener(ViewClickDispatcher(this, 0))

        firstVoiceItem = findViewById(R.id.voice_item_first)
        // Each coach row is given its voice mode, STATUS_FEMALE or STATUS_MALE, and reports clicks
        // through this activity's VoiceActionListener methods.
        firstVoiceItem?.setContent(R.string.tutor_first, R.drawable.ic_cherry_idx_db, STATUS_FEMALE, 0, 10)
        firstVoiceItem?.setListener(this)
        secondVoiceItem = findViewById(R.id.voice_item_second)
        secondVoiceItem?.setContent(R.string.tutor_second, R.drawable.ic_cherry_idx_dd, STATUS_MALE, 0, 10)
        secondVoiceItem?.setListener(this)

        hintText = findViewById(R.id.tv_voice_hint)
        hintText?.setOnClickListener(ActionDispatchClickListener(this, 0))
        findViewById<View>(R.id.first_hint_icon).setOnClickListener(ActionClickListener5(this, 1))
        secondHintIcon = findViewById(R.id.second_hint_icon)
        // Posted to the view, so it runs on the main thread once initViews has returned.
        hintText?.post(UiTaskRunnable2(this, 0))
        refreshVoiceItems()
    }

    /** The voice chosen so far: the saved one, else the one the voice engine plays now. */
    fun selectedVoice(): Int {
        // -1 means no choice has been saved yet.
        var status = SettingsPrefs.getInt(this, -1, NetUtils.decodeString("", ""))
        if (status == -1) {
            // Custom ads switched off on an AdController mean the system voice; otherwise
            // AdWaterfallHelper.enabled picks male over female. A controller of another type makes
            // the as? cast null, so only the flag decides.
            val voiceEngine = AdHelper.adController as? AdController
            status = if (voiceEngine?.isCustomAdsEnabled == false) {
                STATUS_NONE
            } else if (AdWaterfallHelper.enabled) {
                STATUS_MALE
            } else {
                STATUS_FEMALE
            }
        }
        return status
    }

    fun isVoiceReady(mode: Int): Boolean {
        // Only isMale varies, so STATUS_NONE and STATUS_FEMALE check the same pack.
        val params = AudioParams(0)
        params.voiceIndex = -1
        params.isMale = mode == STATUS_MALE
        return AudioPrefs.isZipOk(this, params)
    }

    /** Saves [mode] as the coach voice and tells the voice engine. */
    fun selectVoice(mode: Int) {
        // Committed synchronously, so refreshVoiceItems below reads the new choice straight back.
        SettingsPrefs.putIntAndCommit(this, mode, NetUtils.decodeString("", ""))
        val controller = AdHelper.adController
        when (mode) {
            // Mirrors the choice into the flags selectedVoice falls back on; STATUS_NONE leaves
            // AdWaterfallHelper as it is, and a mode outside 0 to 2 is saved but changes no flag.
            STATUS_NONE -> {
                if (controller is AdController) controller.isCustomAdsEnabled = false
            }
            STATUS_FEMALE -> {
                if (controller is AdController) controller.isCustomAdsEnabled = true
                AdWaterfallHelper.enabled = false
            }
            STATUS_MALE -> {
                if (controller is AdController) controller.isCustomAdsEnabled = true
                AdWaterfallHelper.enabled = true
            }
        }
        refreshVoiceItems()
    }

    /** Shows each coach voice as chosen (11), ready (10) or still to download (12). */
    fun refreshVoiceItems() {
        var selected = selectedVoice()
        // A chosen coach voice whose pack is not ready shows as the system voice: male chosen with
        // no male pack checks the system row.
        if (selected != STATUS_NONE && !isVoiceReady(selected)) {
            selected = STATUS_NONE
        }
        systemVoiceItem?.setChecked(selected == STATUS_NONE)
        for (item in listOf(firstVoiceItem, secondVoiceItem)) {
            // Status 13 is set by downloadVoice while a pack downloads, so such a row keeps that
            // state here.
            if (item == null || item.itemStatus == 13) continue
            val status = when {
                // Not ready wins over chosen: with male chosen and only the male pack ready, the
                // first row shows 12 and the second 11.
                !isVoiceReady(item.position) -> 12
                item.position == selected -> 11
                else -> 10
            }
            item.applyItemStatus(status)
        }
    }

    /** After the TTS engine is set up again: shows the state anew. */
    fun onSecondaryClick(activity: CoachVoiceActivity) {
        // Taking the activity, this overload is told apart from onSecondaryClick(position) by its
        // parameter type.
        activity.refreshVoiceItems()
    }

    /** The system voice row: no coach voice. */
    fun onVoiceItemClick(activity: CoachVoiceActivity) {
        activity.selectVoice(STATUS_NONE)
    }

    /**
     * Any position other than STATUS_MALE maps to the first row, STATUS_NONE included.
     */
    private fun itemAt(position: Int): VoiceItemView? =
        if (position == STATUS_MALE) secondVoiceItem else firstVoiceItem

    /** Plays the sample of a coach voice. */
    override fun onPrimaryClick(position: Int) {
        val item = itemAt(position) ?: return
        // A ready voice is chosen and its row gets play status 1; a missing one starts its
        // download instead.
        if (isVoiceReady(position)) {
            selectVoice(position)
            item.applyPlayStatus(1)
        } else {
            downloadVoice(position)
        }
    }

    /** A voice whose pack is missing: downloads it. */
    override fun onSecondaryClick(position: Int) {
        downloadVoice(position)
    }

    /** A ready voice: chooses it. */
    override fun onTertiaryClick(position: Int) {
        selectVoice(position)
    }

    fun downloadVoice(mode: Int) {
        val item = itemAt(mode) ?: return
        val holderRef = Ref.ObjectRef<VoiceItemView>()
        holderRef.element = item
        // Marking the row 13 first keeps refreshVoiceItems from overwriting it while the download
        // runs.
        item.applyItemStatus(13)
        val activity = this
        // Each result is posted to mainHandler with the row held in an ObjectRef; progress reports
        // are ignored, and the last argument picks the male pack.
        TtsHelper.prepareVoice(this, object : AudioCallback {
            override fun onSuccess(text: String) {
                mainHandler.post(CoachVoiceResultRunnable(mode, activity, holderRef))
            }

            override fun onFileReady(progress: Int, url: String) {
            }

            override fun onError(code: String, message: String) {
                mainHandler.post(CoachVoiceFailRunnable(0, activity, holderRef))
            }
        }, mode == STATUS_MALE)
    }

    override fun onDestroy() {
        // Dropping queued runnables first keeps download results from touching this screen after
        // it is destroyed; the dialog is dismissed before super.
        mainHandler.removeCallbacksAndMessages(null)
        voiceHelper?.dismiss()
        super.onDestroy()
    }
}
