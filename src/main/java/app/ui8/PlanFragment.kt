/*
 * Builds the plan home tab: setupViews creates the week calendar handler over a fragment-scoped
 * view model and forces the lazy sections, onViewReady observes the subscription status and loads
 * the week and the title, and onDestroyView recycles the handler. showPlanChooseDialog loads the
 * plan workouts in a coroutine and shows the choose dialog, clearing the activity's guideShowing
 * flag on every way out.
 */
package app.ui8

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ads.PlanAdLoader
import app.calendar.WorkoutPlanWeekViewHandler
import app.callbacks.CosmeticSaveProvider
import app.callbacks.DataLoader
import app.callbacks.DispatchTask
import app.core.SwitchSupplier
import app.model2.TrainingCard
import app.transfer.CourseViewModel
import app.ui.promo.PriceViewHolder
import base.BaseFragment
import com.google.gson.avo.module.WorkoutData
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.MainActivity
import face.yoga.exercise.massage.skincare.dialog.HomePlanChooseDialog
import kotlinx.coroutines.launch
import app.subscription.SubscriptionChecker

/**
 * 首页（底部导航第 0 个标签）：今日计划标题、周计划日历、免费试用卡片和两张训练卡片。
 */
class PlanFragment : BaseFragment() {

    /** 周计划日历与每日训练页 */
    @JvmField
    var pagerController: WorkoutPlanWeekViewHandler? = null

    @JvmField
    var planTitleView: TextView? = null

    /** 首页原生广告 */
    @JvmField
    var adManager: PlanAdLoader? = null

    /** 免费试用卡片已曝光并记录过 */
    @JvmField
    var hasAnimated = false

    /**
     * Created on first access and scoped to this fragment, so the week handler and the plan dialog
     * share one instance across view rebuilds.
     */
    val viewModel: CourseViewModel by lazy {
        ViewModelProvider(this).get(CourseViewModel::class.java)
    }

    /** 两张训练卡片 */
    val listViewModelLazy = lazy(DataLoader(this, 1))

    private val priceHeaderLazy = lazy(ListAdapterFactory(this))
    private val hintLazy = lazy(CosmeticSaveProvider(this, 1))
    private val actionCardLazy = lazy(SwitchSupplier(this, 1))

    /** 免费试用卡片；界面未创建时为 null */
    val permissionView: PriceViewHolder?
        get() = if (view == null) null else priceHeaderLazy.value as PriceViewHolder

    /** 当前计划选中的训练 */
    class PlanState(val currentWorkout: WorkoutData?)

    fun planState(): PlanState = PlanState(pagerController?.selectedWorkout)

    override fun getLayoutId(): Int = R.layout.fragment_plan

    override fun setupViews() {
        planTitleView = findView(R.id.tv_plan_title) as TextView?
        pagerController = WorkoutPlanWeekViewHandler(viewModel, findView(R.id.plan_week))
        // Reading each lazy value builds its section now, while the view exists; permissionView
        // later returns the same instance, or null once the view is gone.
        listViewModelLazy.value
        priceHeaderLazy.value
        hintLazy.value
        actionCardLazy.value
    }

    override fun onViewReady() {
        // Observed with the view's lifecycle, so a rebuilt view does not add a second observer;
        // each emission builds a new RefreshOnToggleAction.
        SubscriptionChecker.statusLiveData.observe(viewLifecycleOwner, Observer<Boolean> { RefreshOnToggleAction(this).invoke(it) })
        pagerController?.loadWeekData(false)
        lifecycleScope.launch {
            PlanStyleLabelCoroutine(this@PlanFragment).updatePlanTitle()
        }
    }

    override fun onResume() {
        super.onResume()
        view?.post(DispatchTask(this, 7))
    }

    /**
     * The handler is recycled before the view goes and then nulled, so planState gives a null
     * workout and later safe calls skip it.
     */
    override fun onDestroyView() {
        pagerController?.onRecycle()
        pagerController = null
        super.onDestroyView()
    }

    /** 界面已不可用（未附加、已销毁或没有视图） */
    fun isDestroyed(checkView: Boolean): Boolean =
        !isAdded || isDetached || activity == null || (checkView && view == null)

    /** 在两个计划之间选择的对话框 */
    fun showPlanChooseDialog(animated: Boolean) {
        val host = activity ?: return
        lifecycleScope.launch {
            val plans = ArrayList<TrainingCard>(viewModel.loadPlanWorkouts(host).filterNotNull())
            // The fragment may have been detached while the plans loaded; in that case, or with no
            // plans, the guide flag is still cleared so it is not left set.
            if (isDestroyed(false) || plans.isEmpty()) {
                (host as? MainActivity)?.guideShowing = false
                return@launch
            }
            // With no saved day the dialog starts at day 0.
            val dialog = HomePlanChooseDialog(host, plans, pagerController?.savedDay ?: 0, animated)
            dialog.setOnDismissListener {
                (host as? MainActivity)?.guideShowing = false
            }
            dialog.show()
        }
    }
}
