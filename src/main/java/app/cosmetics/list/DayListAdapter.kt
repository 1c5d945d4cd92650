/*
 * Shows a list of DayVo days as cards, each built into a DayViewHolder whose views are found one
 * by one and bundled in a DayItemBinding. Binding stores the DayVo as the body view's tag first,
 * because bindTimer and bindItem read the day back from that tag. The holders SparseArray maps
 * adapter positions to bound holders so updateHolders and updateHolderLocks can post work to them,
 * and onViewRecycled removes entries again. bindItem chooses a normal, locked or pay-gated look
 * from FeatureGate tiers, subscription state and the day number against the streak count.
 */
package app.cosmetics.list

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.subscription.SubscriptionChecker
import app.events.StringBuilders
import app.calendar.ActionTask
import app.calendar.UnpayLockClickHandler
import app.callbacks.BreathingCallbackRouter
import app.ui.ViewInflater
import app.config.ScanConfig
import app.context.AppContextHolder
import app.core.CalendarAssets
import app.core.CountDownManager
import app.core.GlideLoader
import app.core.ThrottledViewClick
import app.databinding.DayItemBinding
import app.image.ImageOptions
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.text.NumberParser
import app.ui4.GuideActionHandler
import app.util3.AppUtils
import app.util5.FeatureGate
import app.workout.progress.DayProgressModel2
import app.workout.progress.WorkoutUtils
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.avo.DayVo
import face.yoga.exercise.massage.skincare.iap.PayActivity
import java.util.ArrayList
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder

/**
 * progressHelper is handed to every holder created here; callback, showLockCallback and
 * showTipCallback become click targets in onBindViewHolder and bindItem.
 */
class DayListAdapter(context: Context, var progressHelper: DayProgressModel2, val callback: GuideActionHandler, val showTipCallback: ActionTask, val showLockCallback: UnpayLockClickHandler, val itemListener: BreathingCallbackRouter) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val builder = StringBuilder()
    /**
     * Keyed by adapter position: filled on bind, pruned on recycle. SparseArray keeps keys sorted,
     * so valueAt walks holders in ascending position order.
     */
    val holders = SparseArray<DayViewHolder>()
    /**
     * Stays null unless both the preference and the ScanConfig check in init pass.
     */
    var countdownObserver: DurationCallback? = null
    /**
     * Fallback label bindTimer shows when CountDownManager has no countdown time; when this is
     * empty the timer is hidden instead.
     */
    var placeholderText: String? = null

    init {
        // The preference defaults to false, so the countdown stays off unless it was stored as
        // true; ScanConfig is consulted only when the preference is on.
        var enabled =
            SettingsPrefs.getBooleanPref(AppContextHolder.getContext(), NetUtils.decodeString("", ""), false)
        if (enabled) {
            enabled = ScanConfig().isValid()
        }
        if (enabled) {
            // Only on this path is an observer registered and the manager started; when disabled,
            // this adapter adds no observer and does not start CountDownManager.
            countdownObserver = DurationCallback(this)
            CountDownManager.addObserver(countdownObserver as DurationCallback)
            CountDownManager.start()
        }
    }

    /**
     * Backing data: getItemCount and onBindViewHolder read positions straight from it.
     */
    val days = ArrayList<DayVo>()

    /**
     * Visits at most the first three entries in sorted-key order, that is the three lowest tracked
     * positions, and posts a HolderBindRunnable to each root so the work runs from the view's
     * message queue rather than inline.
     */
    fun updateHolders(needUpdate: Boolean, isFirst: Boolean) {
        val size = holders.size()
        var index = 0
        while (index < size) {
            val holder = holders.valueAt(index)
            // 只处理前三个条目
            if (index >= 3) {
                return
            }
            val binding = holder.binding
            val root = binding.root
            root.post(HolderBindRunnable(isFirst, holder, this, needUpdate))
            index++
        }
    }

    /**
     * Unlike updateHolders, every tracked holder is touched. timerEnabled is set right away,
     * before the posted runnable runs, so any later bindTimer call sees the new value.
     */
    fun updateHolderLocks(loadErrorFirst: Boolean) {
        val size = holders.size()
        var index = 0
        while (index < size) {
            val holder = holders.valueAt(index)
            holder.timerEnabled = loadErrorFirst
            val binding = holder.binding
            val root = binding.root
            root.post(DeferredActionRunnable(0, holder, this))
            index++
        }
    }

    override fun getItemCount(): Int {
        return days.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DayViewHolder
        // position must lie within days. The DayVo goes into the body tag because bindTimer and
        // bindItem read it from there and return early without it.
        val data = days[position]
        val binding = holder.binding
        binding.body.tag = data
        // Overwrites any earlier holder stored for this position, so the map keeps one holder per
        // position.
        holders.put(position, holder)
        // These listeners are defaults: bindItem later replaces the body and payArea listeners on
        // every path, but the unlocked listener only on its normal path, so locked cards keep this
        // one on unlocked.
        val indexClickListener = DayIndexClickListener(this, data, position)
        binding.body.setOnClickListener(indexClickListener)
        val indexTapListener = DayIndexTapListener(this, data, position)
        binding.unlocked.setOnClickListener(indexTapListener)
        val indexSelectListener = DayIndexSelectListener(this, data, position)
        binding.payArea.setOnClickListener(indexSelectListener)
        val dayProgressModel = holder.progress
        // With no progress model the card gets only the tag and the default listeners; title,
        // time, background, timer and state are left untouched.
        if (dayProgressModel != null) {
            binding.title.text = dayProgressModel.getDayDescription(data)
            val string = holder.itemView.context.getString(2132018001)
            var totalTime = 0
            // Sums the time of every action in the day, then integer division by 60 drops the
            // remainder: actions of 90 and 60 give 150 and a shown value of 2; an empty dayList
            // shows 0.
            for (action in data.dayList) {
                totalTime += action.time
            }
            val time = totalTime / 60
            val timeString = "$time $string"
            binding.cosmeticCount.text = timeString
            val context2 = AppContextHolder.getContext()
            val key = WorkoutUtils.levelToId(dayProgressModel.initialMode, context2)
            // Day number for the card image: name "7" gives 7, while a null or non-numeric name
            // falls back to 1.
            var d = 1
            val id = data.name
            if (id != null) {
                d = NumberParser.parseIntOrNull(id) ?: 1
            }
            val background = CalendarAssets.dayCardPath(d, key)
            val tipEvent = ActionClickListener(showTipCallback)
            binding.timerText.setOnClickListener(tipEvent)
            binding.body.tag = data
            // Must run after the tag is set, since bindTimer returns early when the body tag is
            // not a DayVo.
            holder.bindTimer(this)
            @Suppress("UNCHECKED_CAST")
            val glideBuilderOf = (GlideLoader.loadImage(AppContextHolder.getContext(), background) as RequestBuilder<Drawable>).apply(ImageOptions.DEFAULT)
            val view = AnimatableImageTarget(holder, binding.imgBg)
            glideBuilderOf.into(view)
            // Runs last so its lock, pay and normal listeners override the defaults set at the top
            // of this method.
            holder.bindItem(this, callback, showLockCallback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without attaching to parent; the root is later cast to CardView, so the layout
        // root must be one.
        val createName = ViewInflater.inflate(parent, "parent", 2131558930, parent, false)
        // 记录当前查找的视图 id，查找失败时用于异常信息
        var missingId = 2131362040
        val imgBg = AppUtils.findViewInChildren(createName, 2131362040)
        if (imgBg != null) {
            missingId = 2131362354
            val payArea = AppUtils.findViewInChildren(createName, 2131362354)
            if (payArea != null) {
                missingId = 2131362778
                val timerText = AppUtils.findViewInChildren(createName, 2131362778)
                if (timerText != null) {
                    missingId = 2131362935
                    val badge = AppUtils.findViewInChildren(createName, 2131362935)
                    if (badge != null) {
                        missingId = 2131362941
                        if (AppUtils.findViewInChildren(createName, 2131362941) != null) {
                            missingId = 2131363215
                            val unlocked = AppUtils.findViewInChildren(createName, 2131363215)
                            if (unlocked != null) {
                                missingId = 2131363237
                                if (AppUtils.findViewInChildren(createName, 2131363237) != null) {
                                    missingId = 2131363290
                                    val stateIcon = AppUtils.findViewInChildren(createName, 2131363290)
                                    if (stateIcon != null) {
                                        missingId = 2131363354
                                        if (AppUtils.findViewInChildren(createName, 2131363354) != null) {
                                            missingId = 2131363523
                                            val lockImage = AppUtils.findViewInChildren(createName, 2131363523)
                                            if (lockImage != null) {
                                                missingId = 2131364466
                                                val body = AppUtils.findViewInChildren(createName, 2131364466)
                                                if (body != null) {
                                                    missingId = 2131364827
                                                    val cosmeticCount = AppUtils.findViewInChildren(createName, 2131364827)
                                                    if (cosmeticCount != null) {
                                                        missingId = 2131365014
                                                        val stateText = AppUtils.findViewInChildren(createName, 2131365014)
                                                        if (stateText != null) {
                                                            missingId = 2131365037
                                                            val title = AppUtils.findViewInChildren(createName, 2131365037)
                                                            if (title != null) {
                                                                val binding =
                                                                    DayItemBinding(
                                                                        createName as CardView,
                                                                        imgBg as ImageView,
                                                                        payArea as ConstraintLayout,
                                                                        timerText as AppCompatTextView,
                                                                        badge as ImageView,
                                                                        unlocked as ImageView,
                                                                        stateIcon as ImageView,
                                                                        lockImage as LottieAnimationView,
                                                                        body as LinearLayout,
                                                                        cosmeticCount as TextView,
                                                                        stateText as TextView,
                                                                        title as TextView
                                                                    )
                                                                return DayViewHolder(binding, progressHelper)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message ends with the resource name for
        // missingId.
        throw NullPointerException(NetUtils.decodeString("", "").plus(createName.resources.getResourceName(missingId)))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as DayViewHolder
        super.onViewRecycled(holder)
        // -1 is RecyclerView.NO_POSITION; while the position is still known, the entry is removed
        // by key.
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition != -1) {
            holders.remove(adapterPosition)
        } else {
            // Without a position, the holder is searched among the values by reference and the
            // first match removed; if it is not there, nothing changes.
            val indexOfValue = holders.indexOfValue(holder)
            if (indexOfValue >= 0) {
                holders.removeAt(indexOfValue)
            }
        }
    }

    /**
     * progress may be null; bindItem then returns at once.
     */
    class DayViewHolder(val binding: DayItemBinding, val progress: DayProgressModel2?) : RecyclerView.ViewHolder(binding.root) {
        // 倒计时启用状态标志
        var timerEnabled: Boolean = true

        /**
         * Opens the pay screen from payArea with the final flag false; bindUnlockPayButton does
         * the same from body with true. In bindItem the two are always called together, so the two
         * views differ only in that flag.
         */
        fun bindPayButton(day: DayVo) {
            // 设置付费区域的点击事件
            binding.payArea.setOnClickListener(object : ThrottledViewClick() {
                override fun onThrottledClick(v: View?) {
                    // 构建传递给PayActivity的参数
                    val params = Bundle()
                    params.putSerializable(NetUtils.decodeString("", ""), day)
                    // Position is read at click time, so it reflects where the card is then, or -1
                    // if the holder is no longer bound.
                    params.putInt(NetUtils.decodeString("", ""), this@DayViewHolder.bindingAdapterPosition)
                    params.putBoolean(NetUtils.decodeString("", ""), false)
                    // 启动付费页面
                    PayActivity.launchForResult(itemView.context, 1003, params)
                }
            })
        }

        /**
         * 0 and -1 share the background and icon of 1..99 but show a different text; 100 and above
         * switch all three. Values below -1 hit the empty branch and leave whatever the views last
         * showed.
         */
        fun bindBadge(progress: Int) {
            val binding = binding
            // 根据进度值设置不同的徽章状态
            when (progress) {
                0, -1 -> {
                    // 未开始状态
                    binding.body.setBackgroundResource(2131232320)
                    binding.stateText.text = itemView.context.getString(2132018532)
                    binding.stateIcon.setImageResource(2131232004)
                }

                in 1..99 -> {
                    // 进行中状态
                    binding.body.setBackgroundResource(2131232320)
                    binding.stateText.text = itemView.context.getString(2132017194)
                    binding.stateIcon.setImageResource(2131232004)
                }

                in 100..Int.MAX_VALUE -> {
                    // 已完成状态
                    binding.body.setBackgroundResource(2131231220)
                    binding.stateText.text = itemView.context.getString(2132018335)
                    binding.stateIcon.setImageResource(2131231913)
                }

                else -> {
                }
            }
        }

        fun bindUnlockPayButton(day: DayVo) {
            // 设置条目主体的点击事件
            binding.body.setOnClickListener(object : ThrottledViewClick() {
                override fun onThrottledClick(v: View?) {
                    // 构建传递给PayActivity的参数
                    val params = Bundle()
                    params.putSerializable(NetUtils.decodeString("", ""), day)
                    params.putInt(NetUtils.decodeString("", ""), this@DayViewHolder.bindingAdapterPosition)
                    params.putBoolean(NetUtils.decodeString("", ""), true)
                    // 启动付费页面
                    PayActivity.launchForResult(itemView.context, 1003, params)
                }
            })
        }

        /**
         * 绑定锁定状态的项目
         */
        fun bindLockedItem(day: DayVo, showLockCallback: UnpayLockClickHandler) {
            // Same background, text and icon as the inline locked look in bindItem, but body and
            // payArea clicks go to showLockCallback instead of the pay screen; the unlocked view's
            // listener is left as it was.
            val binding = binding
            binding.body.setBackgroundResource(2131231222)
            binding.stateText.text = itemView.context.getString(2132017918)
            binding.stateIcon.setImageResource(2131231870)
            binding.body.setOnClickListener(DayClickListener(showLockCallback, day, this))
            binding.payArea.setOnClickListener(DayTapListener(showLockCallback, day, this))
        }

        /**
         * Needs the DayVo tag set by onBindViewHolder; without it nothing changes.
         */
        fun bindTimer(adapter: DayListAdapter) {
            val binding = binding
            val day = (binding.body.tag as? DayVo) ?: return

            val dayInt = Integer.parseInt(day.name)
            // 如果天数大于3，隐藏倒计时显示
            if (dayInt > 3) {
                binding.timerText.visibility = View.GONE
                return
            }

            val hasEnoughStreak = FeatureGate.hasEnoughStreak(progress)
            val isSubscribed = SubscriptionChecker.isSubscribed(AppContextHolder.getContext())
            // The timer shows only when a premium plan exists, the trial is not over, the streak
            // is not enough, the user is not subscribed and timerEnabled is true; any one failing
            // hides it.
            val shouldShowTimer = dayInt <= 3 &&
                    FeatureGate.hasPremiumPlan() &&
                    !CountDownManager.isTrialOver() &&
                    !hasEnoughStreak &&
                    !isSubscribed &&
                    timerEnabled

            if (shouldShowTimer) {
                val dateInfo = CountDownManager.getCountDownTime()
                if (dateInfo != null) {
                    var hourText = dateInfo.hour
                    // 超过一天时，把天数折算进小时
                    if (Integer.parseInt(dateInfo.day) > 0) {
                        hourText = (Integer.parseInt(dateInfo.day) * 24 + Integer.parseInt(hourText)).toString()
                    }
                    binding.timerText.text = StringBuilders.create(hourText, ":").append(dateInfo.min)
                        .append(":").append(dateInfo.sec).toString()
                    binding.timerText.visibility = View.VISIBLE
                } else if (!TextUtils.isEmpty(adapter.placeholderText)) {
                    binding.timerText.text = adapter.placeholderText
                    binding.timerText.visibility = View.VISIBLE
                } else {
                    binding.timerText.text = ""
                    binding.timerText.visibility = View.GONE
                }
            } else {
                binding.timerText.visibility = View.GONE
            }
        }

        /**
         * Picks one of three looks: locked with showLockCallback clicks, pay-gated with both pay
         * buttons, or the normal path at the end with callback clicks. A streak lock applies when
         * the day number minus one exceeds countStreakDays: day 5 with a streak of 3 gives 4 > 3
         * and locks, day 4 gives 3 > 3 and stays open.
         */
        fun bindItem(adapter: DayListAdapter, callback: GuideActionHandler, showLockCallback: UnpayLockClickHandler) {
            val dayProgress = progress ?: return
            val data = (binding.body.tag as? DayVo) ?: return
            val level = dayProgress.getProgress(data)
            val badgeLayout = binding.badge
            // The badge icon shows only when progress is at least 100.
            badgeLayout.visibility = if (level >= 100) View.VISIBLE else View.GONE
            val body = binding.body

            // isBasicOnly or isPremiumWithoutStandard goes to the else branch near the end; other
            // tier combinations are sorted below, and any not matched by the inner tests fall
            // through to the normal path.
            if (!FeatureGate.isBasicOnly() && !FeatureGate.isPremiumWithoutStandard()) {
                if (!FeatureGate.isStandardOnly() && !FeatureGate.isStandardAndPremiumOnly()) {
                    if (FeatureGate.isBasicAndStandardOnly()) {
                        // Unsubscribed: streak-locked days beyond 3 get the locked look but open
                        // the pay screen, streak-locked days up to 3 use bindLockedItem, and open
                        // days beyond 3 keep their real badge but still route to pay.
                        if (!SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) {
                            if (Integer.parseInt(data.name) - 1 > FeatureGate.countStreakDays(dayProgress)) {
                                if (Integer.parseInt(data.name) > 3) {
                                    body.setBackgroundResource(2131231222)
                                    binding.stateText.text = itemView.context.getString(2132017918)
                                    binding.stateIcon.setImageResource(2131231870)
                                    bindUnlockPayButton(data)
                                    bindPayButton(data)
                                } else {
                                    bindLockedItem(data, showLockCallback)
                                }
                                return
                            }
                            // 天数大于3，绑定徽章和支付按钮
                            if (Integer.parseInt(data.name) > 3) {
                                bindBadge(level)
                                bindUnlockPayButton(data)
                                bindPayButton(data)
                                return
                            }
                        } else {
                            // 已订阅但天数大于连胜天数，则锁定
                            if (Integer.parseInt(data.name) - 1 > FeatureGate.countStreakDays(dayProgress)) {
                                bindLockedItem(data, showLockCallback)
                                return
                            }
                        }
                    } else if (FeatureGate.hasAllThreeTiers()) {
                        val hasEnoughStreak = FeatureGate.hasEnoughStreak(dayProgress)
                        // 如果未订阅且（试用期结束或有足够的连胜天数）
                        if (!SubscriptionChecker.isSubscribed(AppContextHolder.getContext()) &&
                            (CountDownManager.isTrialOver() || hasEnoughStreak)
                        ) {
                            // When the prompt is due, the card always leads to the pay screen;
                            // only the look depends on the streak, badge if open and locked look
                            // if not.
                            if (FeatureGate.isPromptDueAfterDays(dayProgress, Integer.parseInt(data.name))) {
                                // 如果天数-1小于等于连胜天数，绑定徽章
                                if (Integer.parseInt(data.name) - 1 <= FeatureGate.countStreakDays(dayProgress)) {
                                    bindBadge(level)
                                } else {
                                    // 否则显示锁定状态
                                    body.setBackgroundResource(2131231222)
                                    binding.stateText.text = itemView.context.getString(2132017918)
                                    binding.stateIcon.setImageResource(2131231870)
                                }
                                bindUnlockPayButton(data)
                                bindPayButton(data)
                                return
                            }
                            // Reminder due without a prompt: streak-locked days use
                            // bindLockedItem, the rest fall through to the normal path.
                            if (FeatureGate.isReminderDue(dayProgress, Integer.parseInt(data.name))) {
                                if (Integer.parseInt(data.name) - 1 > FeatureGate.countStreakDays(dayProgress)) {
                                    bindLockedItem(data, showLockCallback)
                                    return
                                }
                            }
                        } else {
                            if (Integer.parseInt(data.name) - 1 > FeatureGate.countStreakDays(dayProgress)) {
                                bindLockedItem(data, showLockCallback)
                                return
                            }
                        }
                    }
                } else {
                    // 天数-1大于连胜天数，则锁定
                    if (Integer.parseInt(data.name) - 1 > FeatureGate.countStreakDays(dayProgress)) {
                        bindLockedItem(data, showLockCallback)
                        return
                    }
                }
            } else if (!SubscriptionChecker.isSubscribed(AppContextHolder.getContext())) {
                // 如果未订阅且天数大于3，绑定徽章和支付按钮
                if (Integer.parseInt(data.name) > 3) {
                    bindBadge(level)
                    bindUnlockPayButton(data)
                    bindPayButton(data)
                    return
                }
            }

            // 设置正常状态的点击事件
            body.setOnClickListener(DayPositionClickListener(callback, data, this))
            val unlockEvent = DayPositionTapListener(callback, data, this)
            binding.unlocked.setOnClickListener(unlockEvent)
            binding.payArea.setOnClickListener(DayPositionSelectListener(callback, data, this))
            bindBadge(level)
        }
    }
}
