/*
 * Builds and runs a cancelable dialog where the user picks a voice from a horizontal list and
 * switches between two cards whose selection is the muted flag. DialogFactory.create inflates the
 * layout and binds every view into fields. It then derives the selected type from a saved setting
 * or from the AdHelper controller, builds up to three VoiceItem rows and attaches click listeners,
 * which take this dialog plus an integer code. The VoiceItemListener callbacks change each row's
 * itemStatus and playStatus, then call notifyItem so the adapter redraws that row.
 * onItemStatusChanged saves the chosen type and pushes it into AdController and AdWaterfallHelper,
 * the same state create reads on the next open.
 */
package face.yoga.exercise.massage.skincare.dialog

import app.cosmetics.list.VoiceAdapter
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.AdWaterfallHelper
import app.audio.AudioResources
import base.BaseActivity
import startup.ComponentInitializer as ModuleInitializer
import app.callbacks.ActionClickListener6
import app.callbacks.ActionClickListener7
import app.callbacks.DialogActionListener
import app.callbacks.ViewBundleHelper
import ads.view.ActionClickListener
import coach.CoachFailTask
import app.dialog.CoachHandlerPostRunnable
import app.dialog.CoachStatusCallback
import coach.CoachSuccessTask
import app.dialog.MultiActionClickListener
import com.airbnb.lottie.LottieAnimationView
import com.android.google.liveaction.TextureVideoView
import com.google.gson.avo.WorkoutVo
import app.config.UserConfig
import app.analytics.AdConfig2 as AdConfig
import core.TtsHelper
import app.analytics.WorkoutEvaluationIndexHelper as WorkoutTracker
import app.carousel.animation.SpacingItemDecoration
import app.download2.DownloadListenerRegistry
import app.ads.AdHelper
import app.context.AppContextHolder
import app.core.EventLogger
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.CourseActivity
import face.yoga.exercise.massage.skincare.views.VoiceItemViewV2
import app.ui4.DeferredTask
import app.core.AdController
import app.core.AssetExtractor
import app.core.AppCoreEventUtils as FacebookHelper
import app.core.LayoutUtils
import app.download.listener.DownloadListener
import app.log.Logger2
import app.model2.VoiceItem
import app.log2.ExerciseLists
import app.log2.SettingsPrefs
import app.sound.Analytics
import app.speech.SpeechHelper
import app.setup.AppInitializer as ComponentInitializer
import app.subscription.SubscriptionChecker
import app.tasks.TaskRunner
import tasks.VideoPlayCallback
import app.tasks.ViewActionTask
import text.TextViewHelper
import app.tts.AudioParams
import voice.AudioCallback
import app.audio2.AudioPrefs

/**
 * The constructor only stores state; views stay null until DialogFactory.create binds them.
 * onMuteChanged receives the muted flag on every updateModeUi call and again in onStop.
 */
class CoachDialog(
    val host: BaseActivity,
    val workout: WorkoutVo,
    val position: Int,
    initiallyMuted: Boolean,
    val isPremium: Boolean,
    val sourceTag: String,
    val showTips: Boolean,
    val onMuteChanged: (Boolean) -> Unit,
    val onDismiss: () -> Unit
) : LifecycleDialog(host, R.style.NoTitleDialog), VoiceItemViewV2.VoiceItemListener {
    companion object DialogFactory {
        const val DEFAULT_STATE = 0

        /**
         * Order matters here: setContentView must run before any findViewById, or every view field
         * stays null. All view fields are nullable and used through ?., so a missing view in the
         * layout is skipped rather than crashing.
         */
        fun create(
            context: BaseActivity,
            workoutVo: WorkoutVo,
            index: Int,
            initialMuted: Boolean,
            premiumFlag: Boolean,
            source: String,
            showSubscriptionHint: Boolean,
            onMuteChanged: (Boolean) -> Unit,
            onDismiss: () -> Unit
        ): CoachDialog {
            val dialog = CoachDialog(
                context,
                workoutVo,
                index,
                initialMuted,
                premiumFlag,
                source,
                showSubscriptionHint,
                onMuteChanged,
                onDismiss
            )
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_coach)
            ComponentInitializer.ensureInitialized(dialog.context)
            ModuleInitializer.ensureInitialized(dialog.context)
            dialog.closeButton = dialog.findViewById(R.id.btn_close)
            dialog.titleText = dialog.findViewById(R.id.tv_title)
            dialog.skipButton = dialog.findViewById(R.id.btn_skip)
            dialog.contentLayout = dialog.findViewById(R.id.cl_content)
            dialog.cardContainer = dialog.findViewById(R.id.card_female)
            dialog.secondCardRoot = dialog.findViewById(R.id.card_male)
            dialog.voiceList = dialog.findViewById(R.id.rv_voice_list)

            // Both cards reuse the same child ids (iv_voice_img, iv_voice_check, cl_voice_look,
            // tv_card_label, tv_voice_premium). Each lookup is therefore scoped to its own card
            // root, because a dialog-wide lookup would find only one of the two.
            dialog.firstCardIcon = dialog.cardContainer?.findViewById(R.id.iv_voice_img)
            val firstBadge = dialog.cardContainer?.findViewById<TextView>(R.id.tv_voice_premium)
            val currentPosition = dialog.position
            val workoutVo = dialog.workout
            val framework = currentPosition
            if (firstBadge != null) {
                // && binds tighter than ||, so premiumFlag alone hides the badge. Otherwise a
                // trial workout only hides it at positions 0 to 2. Example: a trial workout at
                // position 3 with premiumFlag false gives isTrial false, so the badge shows unless
                // the user is subscribed.
                val isTrial = ExerciseLists.isTrialId(workoutVo.getWorkoutId()) && framework in 0..2 || premiumFlag
                firstBadge.visibility = when {
                    isTrial -> android.view.View.GONE
                    !SubscriptionChecker.isSubscribed(AppContextHolder.getAppContext()) -> android.view.View.VISIBLE
                    else -> android.view.View.GONE
                }
                firstBadge.setText(2132018270)
                firstBadge.setTextColor(AppContextHolder.getAppContext().getColor(2131099891))
                firstBadge.setBackgroundResource(R.drawable.bg_circle_long_primary)
            }
            dialog.firstCardCheck = dialog.cardContainer?.findViewById(R.id.iv_voice_check)
            dialog.firstCardLayout = dialog.cardContainer?.findViewById(R.id.cl_voice_look)
            dialog.videoView = dialog.cardContainer?.findViewById(R.id.video_container_female)
            // The first card keeps its video and hides its Lottie view; the second card further
            // down does the reverse.
            dialog.cardContainer?.findViewById<LottieAnimationView>(R.id.anim_voice_icon)?.visibility =
                android.view.View.GONE
            dialog.firstCardBadge = dialog.cardContainer?.findViewById(R.id.iv_item_card_new)
            dialog.firstCardLabel = dialog.cardContainer?.findViewById(R.id.tv_card_label)

            dialog.hintLayout = dialog.findViewById(R.id.cl_hint)
            dialog.hintContainer = dialog.findViewById(R.id.fl_hint)
            dialog.closeIcon = dialog.findViewById(R.id.iv_close)
            dialog.hintText = dialog.findViewById(R.id.tv_hint)

            dialog.secondCardIcon = dialog.secondCardRoot?.findViewById(R.id.iv_voice_img)
            dialog.secondCardCheck = dialog.secondCardRoot?.findViewById(R.id.iv_voice_check)
            val secondBadge = dialog.secondCardRoot?.findViewById<TextView>(R.id.tv_voice_premium)
            if (secondBadge != null) {
                val isTrial = ExerciseLists.isTrialId(workoutVo.getWorkoutId()) && framework in 0..2 || premiumFlag
                secondBadge.visibility = when {
                    isTrial -> android.view.View.GONE
                    !SubscriptionChecker.isSubscribed(AppContextHolder.getAppContext()) -> android.view.View.VISIBLE
                    else -> android.view.View.GONE
                }
                secondBadge.setText(2132017614)
                secondBadge.setTextColor(AppContextHolder.getAppContext().getColor(2131099920))
                secondBadge.setBackgroundResource(R.drawable.bg_circle_second)
            }
            dialog.secondCard = dialog.secondCardRoot?.findViewById(R.id.cl_voice_look)
            dialog.secondAnimation = dialog.secondCardRoot?.findViewById(R.id.anim_voice_icon)
            dialog.secondCardRoot?.findViewById<CardView>(R.id.video_container)?.visibility = android.view.View.GONE
            dialog.secondLabel = dialog.secondCardRoot?.findViewById(R.id.tv_card_label)

            // Four hint texts, picked by whether ads are shown and whether a trial is active. Only
            // the ads-shown, trial-active branch also limits the hint to one or two lines,
            // depending on the current language.
            if (AdConfig.isAdShown()) {
                if (SubscriptionChecker.isTrialActive(dialog.context)) {
                    if (LayoutUtils.isCurrentLanguage(J.a_2.c("", ""))) {
                        dialog.hintText?.setMaxLines(1)
                    } else {
                        dialog.hintText?.setMaxLines(2)
                    }
                    dialog.hintText?.text =
                        dialog.context.getString(2132017620, SubscriptionChecker.getPriceText())
                } else {
                    dialog.hintText?.text =
                        dialog.context.getString(2132017493, SubscriptionChecker.getOriginalPriceText())
                }
            } else {
                if (SubscriptionChecker.isTrialActive(dialog.context)) {
                    dialog.hintText?.text =
                        dialog.context.getString(2132017493, J.a_2.c("", ""))
                } else {
                    dialog.hintText?.text = dialog.context.getString(2132017724)
                }
            }

            dialog.titleText?.let {
                val template = dialog.context.getString(2132017335)
                TextViewHelper.setFormattedText("", "", template, template, it)
            }
            dialog.secondLabel?.setText(2132017250)
            // The video Uri points at a file from AssetExtractor. Playback is posted to videoView
            // so it runs from the view's message queue rather than during setup.
            val videoUri = Uri.fromFile(
                AssetExtractor.getDecodeFile(
                    dialog.context,
                    J.a_2.c("", ""),
                    J.a_2.c("", "")
                )
            )
            dialog.videoView?.post(VideoPlayCallback(2, dialog, videoUri))
            dialog.secondAnimation?.setAnimation(J.a_2.c("", ""))
            // -1 makes the Lottie animation repeat indefinitely; it only starts playing when
            // updateModeUi runs with muted false.
            dialog.secondAnimation?.repeatCount = -1

            // No saved choice: derive it from the current voice engine state.
            var initialStatus = SettingsPrefs.getInt(dialog.context, -1, J.a_2.c("", ""))
            // -1 is the default passed to getInt, so it only comes back when nothing was ever
            // saved under that key.
            if (initialStatus == -1) {
                // If the controller is not an AdController, customAdsEnabled defaults to true. The
                // type then depends only on isMaleVoice: 2 when it is set, 1 when it is not. A
                // controller with isCustomAdsEnabled false gives type 0.
                val voiceEngine = AdHelper.adController as? AdController
                val customAdsEnabled = voiceEngine?.isCustomAdsEnabled ?: true
                initialStatus = if (!customAdsEnabled) {
                    0
                } else if (AdWaterfallHelper.isMaleVoice) {
                    2
                } else {
                    1
                }
            }

            // Fall back to type 0 when the voice package of the chosen type is missing.
            run {
                // return@run just skips the type-1 check; once initialStatus is 0 that check could
                // not match anyway.
                if (initialStatus == 2) {
                    val zipOk = AudioPrefs.isZipOk(
                        dialog.context,
                        AudioParams(0).apply {
                            voiceIndex = -1
                            isMale = true
                        }
                    )
                    if (!zipOk) {
                        initialStatus = 0
                        return@run
                    }
                }
                if (initialStatus == 1) {
                    val zipOk = AudioPrefs.isZipOk(
                        dialog.context,
                        AudioParams(0).apply {
                            voiceIndex = -1
                            isMale = false
                        }
                    )
                    if (!zipOk) {
                        initialStatus = 0
                    }
                }
            }
            Logger2.log("CoachVoiceActivity: initDefaultStatus:$initialStatus")
            dialog.items.clear()
            // The type-1 row is added only when evaluation is enabled for isMale false. It counts
            // as ready only if both the package and the named voice exist. When ready, it gets 1
            // and 10 as its last two arguments; otherwise it gets 0 and 12.
            if (TtsHelper.isEvaluationEnabled(AppContextHolder.getAppContext(), false)) {
                val isMale = false
                val itemType = 1
                val zipOk = AudioPrefs.isZipOk(
                    AppContextHolder.getAppContext(),
                    AudioParams(0).apply {
                        voiceIndex = -1
                        this.isMale = isMale
                    }
                ) && TtsHelper.isVoiceAvailable(
                    AppContextHolder.getAppContext(),
                    dialog.getFemaleVoiceName(),
                    isMale
                )
                val isLocal = if (zipOk) 10 else 12
                val status = if (zipOk) 1 else 0
                val femaleItem = VoiceItem(
                    R.string.tutor_first,
                    R.drawable.ic_cherry_idx_db,
                    itemType,
                    dialog.getFemaleVoiceName(),
                    status,
                    isLocal
                )
                // 11 marks the selected row, the same value onItemStatusChanged assigns. Example:
                // initialStatus 2 marks only the type-2 row, and the other rows keep their
                // constructed state.
                if (femaleItem.itemType == initialStatus) {
                    femaleItem.itemStatus = 11
                }
                dialog.items.add(femaleItem)
            }
            // The type-2 row mirrors the type-1 block with isMale true. hasCustomAudio is simply
            // that same true value.
            if (TtsHelper.isEvaluationEnabled(dialog.context, true)) {
                val isMale = true
                val hasCustomAudio = isMale
                val itemType = 2
                val zipOk = AudioPrefs.isZipOk(
                    dialog.context,
                    AudioParams(0).apply {
                        voiceIndex = -1
                        this.isMale = hasCustomAudio
                    }
                ) && TtsHelper.isVoiceAvailable(
                    dialog.context,
                    dialog.getMaleVoiceName(),
                    hasCustomAudio
                )
                val isLocal = if (zipOk) 10 else 12
                val status = if (zipOk) 1 else 0
                val maleItem = VoiceItem(
                    R.string.tutor_second,
                    R.drawable.ic_cherry_idx_dd,
                    itemType,
                    dialog.getMaleVoiceName(),
                    status,
                    isLocal
                )
                if (maleItem.itemType == initialStatus) {
                    maleItem.itemStatus = 11
                }
                dialog.items.add(maleItem)
            }
            val text = dialog.context.getString(2132018593)
            // The type-0 row is always added, always last and always with the ready values 1 and
            // 10. So the list is never empty, and a fallback to type 0 above always has a row to
            // mark as 11.
            val disabledItem = VoiceItem(
                2132017424,
                R.drawable.ic_cherry_cancel,
                0,
                text,
                1,
                10
            )
            if (disabledItem.itemType == initialStatus) {
                disabledItem.itemStatus = 11
            }
            dialog.items.add(disabledItem)

            // The adapter gets this dialog as its listener, which routes row events to
            // onStatusSelected, onPlayStateChanged and onItemStatusChanged. The callbacks read
            // rows through adapter.items, not through items.
            dialog.adapter = VoiceAdapter(dialog.items, dialog)
            val spacing = dialog.context.resources.getDimensionPixelSize(R.dimen.dp_16)
            dialog.voiceList?.let { rv ->
                rv.layoutManager = LinearLayoutManager(
                    dialog.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                rv.adapter = dialog.adapter
                rv.addItemDecoration(SpacingItemDecoration(spacing))
            }
            // Runs once at build time, so onMuteChanged and the hint logic fire before the dialog
            // is shown.
            dialog.updateModeUi(dialog.muted)

            // Each listener and posted task gets this dialog and an integer code; what each code
            // triggers is decided inside those classes.
            dialog.firstCardLayout?.setOnClickListener(ActionClickListener(dialog, 3))
            dialog.secondCard?.setOnClickListener(MultiActionClickListener(dialog, 0))
            dialog.closeButton?.setOnClickListener(DialogActionListener(dialog, 1))
            dialog.skipButton?.setOnClickListener(ActionClickListener7(dialog, 1))
            dialog.hintContainer?.setOnClickListener(ActionClickListener6(dialog, 4))
            dialog.contentLayout?.post(ViewActionTask(dialog, 5))
            return dialog
        }
    }

    val items: ArrayList<VoiceItem> = ArrayList()
    /**
     * Bound to the main looper, so the success and failure tasks posted from the voice-preparation
     * callbacks run on the main thread. It also holds the delayed stop task for type-0 previews.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Starts from initiallyMuted and is what onStop reports through onMuteChanged.
     */
    @JvmField var muted: Boolean = initiallyMuted
    var adapter: VoiceAdapter? = null
    var closeIcon: ImageView? = null
    var closeButton: View? = null
    var skipButton: TextView? = null
    var titleText: TextView? = null
    var contentLayout: View? = null
    var cardContainer: View? = null
    var secondCardRoot: View? = null
    var hintText: TextView? = null
    var voiceList: RecyclerView? = null
    var firstCardIcon: ImageView? = null
    var firstCardCheck: ImageView? = null
    var secondCardIcon: ImageView? = null
    var secondCardCheck: ImageView? = null
    var firstCardLayout: ConstraintLayout? = null
    var secondCard: ConstraintLayout? = null
    var hintContainer: FrameLayout? = null
    @JvmField var videoView: TextureVideoView? = null
    var secondAnimation: LottieAnimationView? = null
    @JvmField var firstCardBadge: ImageView? = null
    var firstCardLabel: TextView? = null
    var secondLabel: TextView? = null
    /**
     * Created lazily in handleItemState and released before each new non-type-0 preview, so only
     * one such preview plays at a time.
     */
    var voicePlayer: AdController? = null
    var hintLayout: ConstraintLayout? = null
    /**
     * Cancelled whenever the hint is hidden and in onStop.
     */
    var hintAnimator: ValueAnimator? = null

    /**
     * Any row with playStatus 2 is handled first, which stops it when it is a different type. If
     * the tapped type is the one already playing, handleItemState toggles it off and the return
     * stops it from restarting. Example: type 1 playing, tap type 2: type 1 stops, then type 2
     * starts. A tap on a type with no row does nothing further.
     */
    override fun onStatusSelected(itemType: Int) {
        val playingItem = adapter?.items?.find { it.playStatus == 2 }
        if (playingItem != null) {
            handleItemState(adapter?.items?.indexOf(playingItem) ?: return, playingItem, itemType)
            if (playingItem.itemType == itemType) return
        }
        val target = adapter?.items?.find { it.itemType == itemType } ?: return
        handleItemState(adapter?.items?.indexOf(target) ?: return, target, itemType)
    }

    /**
     * forEachIndexed keeps the last row matching the type. The row is set to itemStatus 13 and
     * redrawn. The voice is installed if missing, then prepared: the outcome posts
     * CoachSuccessTask or CoachFailTask to the main handler with the row and its index. Download
     * progress for the package URL is written onto the same row.
     */
    override fun onPlayStateChanged(type: Int) {
        var targetIdx = -1
        var targetItem: VoiceItem? = null
        adapter?.items?.forEachIndexed { index, item ->
            if (item.itemType == type) {
                targetIdx = index
                targetItem = item
            }
        }
        if (targetIdx == -1) return
        val item = targetItem ?: return
        val isMale = 2 == item.itemType
        item.itemStatus = 13
        notifyItem(targetIdx, item)
        if (!TtsHelper.isVoiceAvailable(context, targetItem!!.speakText, isMale)) {
            TtsHelper.installVoice(context, targetItem!!.speakText)
        }
        TtsHelper.prepareVoice(context, object : AudioCallback {
            override fun onSuccess(text: String) {
                Logger2.log(J.a_2.c("", ""))
                handler.post(CoachSuccessTask(type, this@CoachDialog, targetIdx, targetItem))
            }

            override fun onFileReady(progress: Int, url: String) {
            }

            override fun onError(code: String, message: String) {
                Logger2.log(J.a_2.c("", ""))
                handler.post(CoachFailTask(this@CoachDialog, targetItem, targetIdx))
            }
        }, isMale)
        // These params use the same voiceIndex -1 and gender flag as the isZipOk checks, with
        // forDownload set, to build the URL the progress listener watches.
        val params = AudioParams(0)
        params.isMale = isMale
        params.forDownload = true
        params.subDir = ""
        params.tag = ""
        params.fileName = J.a_2.c("", "")
        params.voiceIndex = -1
        val audioUrl = AudioResources.buildDownloadUrl(AppContextHolder.getAppContext(), params)
        DownloadListenerRegistry.addListener(audioUrl, object : DownloadListener {
            override fun onDownloadCompleted(downloadUrl: String, localPath: String) {
            }

            override fun onProgress(progress: Int, downloadUrl: String) {
                // The registry listener may see other URLs, so events are ignored unless they
                // match audioUrl. The row is then redrawn with the item as payload.
                if (downloadUrl != audioUrl || targetIdx == -1 || targetItem == null) return
                targetItem?.progress = progress
                adapter?.notifyItemChanged(targetIdx, targetItem)
            }

            override fun onDownloadFailed(status: String, downloadUrl: String, filePath: String) {
            }
        })
    }

    /**
     * hasAudio is only logged: type 1 checks the isMale false package and any other type checks
     * the isMale true one. The loop keeps a single selection. Example: rows [1:11, 2:10, 0:10]
     * with type 0 become [1:10, 2:10, 0:11]. Rows at 12 or 13 are left as they are unless tapped.
     * Every row is redrawn.
     */
    override fun onItemStatusChanged(type: Int) {
        Logger2.log("CoachVoiceActivity: onClickSelect:$type")
        val hasAudio = if (type == 1) {
            AudioPrefs.isZipOk(
                context,
                AudioParams(0).apply {
                    voiceIndex = -1
                    isMale = false
                }
            )
        } else {
            AudioPrefs.isZipOk(
                context,
                AudioParams(0).apply {
                    voiceIndex = -1
                    isMale = true
                }
            )
        }
        Logger2.log("CoachVoiceActivity: onClickSelect:$hasAudio")

        val currentItems = adapter?.items
        if (currentItems != null) {
            for (i in currentItems.indices) {
                val item = currentItems[i]
                if (type == item.itemType) {
                    item.itemStatus = 11
                } else if (item.itemStatus == 11) {
                    item.itemStatus = 10
                }
                notifyItem(i, item)
            }
        }
        // This saved int is what create reads back as initialStatus when the dialog next opens.
        SettingsPrefs.putIntAndCommit(
            context,
            type,
            J.a_2.c("", "")
        )
        // These are the same two inputs create uses to derive a default when nothing is saved. Any
        // type outside 0 to 2 is saved but changes neither.
        when (type) {
            0 -> {
                val controller = AdHelper.adController
                if (controller is AdController) {
                    controller.isCustomAdsEnabled = false
                }
            }

            1 -> {
                val controller = AdHelper.adController
                if (controller is AdController) {
                    controller.isCustomAdsEnabled = true
                }
                AdWaterfallHelper.isMaleVoice = false
            }

            2 -> {
                val controller = AdHelper.adController
                if (controller is AdController) {
                    controller.isCustomAdsEnabled = true
                }
                AdWaterfallHelper.isMaleVoice = true
            }
        }
    }

    /**
     * Closing is deferred to a TaskRunner posted on contentLayout; the real close is
     * dismissDialog. If contentLayout is null, nothing is posted and this call has no effect.
     */
    override fun dismiss() {
        contentLayout?.post(TaskRunner(this, 5))
    }

    /**
     * Calls the base dismiss directly, bypassing the deferred path above.
     */
    fun dismissDialog() {
        super.dismiss()
    }

    override fun getContentView(): View? = findViewById(R.id.cl_content)

    /**
     * This string becomes the row's speakText, which previews speak and which isVoiceAvailable and
     * installVoice receive.
     */
    fun getFemaleVoiceName(): String =
        ViewBundleHelper.formatString(
            arrayOf<Any>(),
            1,
            context.getString(2132018635),
            "",
            ""
        )

    fun getMaleVoiceName(): String =
        ViewBundleHelper.formatString(
            arrayOf<Any>(),
            1,
            context.getString(2132018635),
            "",
            ""
        )

    /**
     * configureWindow runs on every start, after the base class's onStart.
     */
    override fun onStart() {
        super.onStart()
        configureWindow()
    }

    /**
     * Toggles a row's preview when the tapped type equals the row's type. Type 0 speaks through
     * SpeechHelper and queues a stop task. Other types play through voicePlayer, which first sets
     * the global isMaleVoice to itemType == 2. playStatus moves 1 to 2 on start and 2 to 1 on
     * stop. If the tapped type differs, a playing row is stopped and the method returns before the
     * final notifyItem.
     */
    fun handleItemState(index: Int, item: VoiceItem, selectedType: Int) {
        val target = item.speakText
        if (selectedType == item.itemType) {
            if (selectedType == 0) {
                if (item.playStatus == 1) {
                    val stopTask = CoachHandlerPostRunnable(index, this, item)
                    SpeechHelper.getSpeaker(context).speak(target)
                    handler.removeCallbacks(stopTask)
                    // A CoachHandlerPostRunnable for this row runs 2000 ms after the speech
                    // starts, unless the handler is cleared first.
                    handler.postDelayed(stopTask, 2000L)
                    item.playStatus = 2
                } else if (item.playStatus == 2) {
                    Analytics.stopPlayback(context)
                    item.playStatus = 1
                }
            } else {
                if (item.playStatus == 1) {
                    val useDefaultVoice = item.itemType == 2
                    val callback = CoachStatusCallback(index, this, item)
                    val adController = voicePlayer
                    adController?.release(context)
                    if (voicePlayer == null) {
                        voicePlayer = AdController()
                    }
                    AdWaterfallHelper.isMaleVoice = useDefaultVoice
                    voicePlayer?.isCustomAdsEnabled = true
                    voicePlayer?.showAdWithCallback(context, target, callback)
                    item.playStatus = 2
                } else if (item.playStatus == 2) {
                    val adController = voicePlayer
                    adController?.release(context)
                    item.playStatus = 1
                }
            }
        } else {
            // Another item was tapped: only stop this one if it is still playing.
            if (item.playStatus == 2) {
                if (item.itemType == 0) {
                    // This clears every pending callback on the shared handler. That includes the
                    // delayed stop task and any success or failure task not yet run.
                    handler.removeCallbacksAndMessages(null)
                    Analytics.stopPlayback(context)
                } else {
                    val adController = voicePlayer
                    adController?.release(context)
                }
                item.playStatus = 1
                notifyItem(index, item)
            }
            return
        }
        notifyItem(index, item)
    }

    /**
     * action depends only on muted. For a trial workout the value is
     * prefix_id_(position+1)_action_2; for example, position 0 and id 5 give
     * "<prefix>_5_1_<action>_2". Otherwise the event is logged only when voiceEvent is non-empty,
     * with id_sourceTag_action. In every other case nothing is logged.
     */
    fun logStartEvent(muteEvent: String, voiceEvent: String) {
        val action = if (muted) {
            J.a_2.c("", "")
        } else {
            J.a_2.c("", "")
        }
        if (ExerciseLists.isTrialId(workout.getWorkoutId())) {
            EventLogger.logEvent(
                AppContextHolder.getAppContext(),
                muteEvent,
                UserConfig.getInstance().getEventPrefix() +
                    "_" + workout.getWorkoutId() +
                    "_" + (position + 1) + "_" + action + "_2"
            )
        } else if (!TextUtils.isEmpty(voiceEvent)) {
            EventLogger.logEvent(
                AppContextHolder.getAppContext(),
                voiceEvent,
                "${workout.getWorkoutId()}_${sourceTag}_$action"
            )
        }
    }

    /**
     * indexOf returns -1 for a missing row, so this guard makes lookups that failed silently do
     * nothing. Passing the item as payload asks for a partial rebind of that row.
     */
    fun notifyItem(index: Int, item: VoiceItem?) {
        if (index == -1 || item == null) return
        adapter?.notifyItemChanged(index, item)
    }

    /**
     * onMuteChanged fires on every call, before the UI changes. With muted true, the first card
     * looks selected and its video either restarts from the decoded file or resumes, depending on
     * videoView's q flag, while the Lottie animation stops. With muted false, the second card
     * looks selected, a playing video is paused and rewound to 0, and the animation plays.
     */
    fun updateModeUi(muted: Boolean) {
        onMuteChanged(muted)
        if (muted) {
            firstCardCheck?.setImageResource(R.drawable.ic_select_voice)
            firstCardIcon?.setImageResource(R.drawable.ic_cherry_tutor_g_v2)
            firstCardLabel?.setTextColor(context.getColor(2131099891))
            secondCardCheck?.setImageResource(R.drawable.ic_no_select_voice)
            secondCardIcon?.setImageResource(R.drawable.ic_cherry_tutor_c_v2)
            secondLabel?.setTextColor(context.getColor(2131099911))
            val sourceVideo = videoView
            if (sourceVideo != null && !sourceVideo.q) {
                val target = AssetExtractor.getDecodeFile(
                    context,
                    J.a_2.c("", ""),
                    J.a_2.c("", "")
                )
                videoView?.post(VideoPlayCallback(2, this, Uri.fromFile(target)))
            } else {
                sourceVideo?.start()
            }
            secondAnimation?.cancelAnimation()
        } else {
            firstCardCheck?.setImageResource(R.drawable.ic_no_select_voice)
            firstCardIcon?.setImageResource(R.drawable.ic_cherry_tutor_c)
            firstCardLabel?.setTextColor(context.getColor(2131099911))
            secondCardCheck?.setImageResource(R.drawable.ic_select_voice)
            secondCardIcon?.setImageResource(R.drawable.ic_cherry_tutor_g_v2)
            secondLabel?.setTextColor(context.getColor(2131099891))
            videoView?.let { player ->
                if (player.isPlaying) {
                    videoView?.pause()
                    videoView?.seekTo(0)
                }
            }
            secondAnimation?.playAnimation()
        }
        // The hint and its tracking events need all four conditions. Example: showTips true, muted
        // true, isPremium false and no subscription show the hint. Any one failing hides it and
        // cancels the animator. The events fire on each qualifying call, including the one during
        // create.
        if (showTips && muted && !isPremium && !SubscriptionChecker.isSubscribed(context)) {
            FacebookHelper.sendCoreEventOnce(J.a_2.c("", ""))
            WorkoutTracker.track(
                AppContextHolder.getAppContext(),
                workout.getWorkoutId(),
                sourceTag
            )
            (host as? CourseActivity)?.let { activity ->
                val trackParams = activity.buildTrackParams(false)
                EventLogger.logEvent(
                    AppContextHolder.getAppContext(),
                    J.a_2.c("", ""),
                    trackParams
                )
            }
            hintLayout?.visibility = android.view.View.VISIBLE
            hintLayout?.post(DeferredTask(this, 2))
        } else {
            hintLayout?.visibility = android.view.View.GONE
            hintAnimator?.cancel()
        }
    }

    /**
     * The hint animator is cancelled and the current muted value reported before video and
     * animation cleanup. super.onStop runs last.
     */
    override fun onStop() {
        hintAnimator?.cancel()
        onMuteChanged(muted)
        videoView?.e()
        secondAnimation?.clearAnimation()
        super.onStop()
    }
}
