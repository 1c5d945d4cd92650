/*
 * Builds a debug screen made of a toolbar and a RecyclerView whose rows come from a list of
 * DebugAdapter.DebugItem entries, each pairing a decoded label, a boolean flag and a listener.
 * initViews fills that list in a fixed order, registers ErrorAnalytics.listener, configures the
 * RecyclerView and only then attaches the adapter over the finished list. The companion functions
 * load workout data: fetchWorkout either loads 30 numbered parts one after another and merges them
 * into one WorkoutVo, or asks the repository for a single asynchronous load. loadWorkoutsFrom
 * handles one id per call from a list of ids and hands the index, the id list and the shared vos
 * list to the callback objects it creates; once the index passes the end of the list, it launches
 * DebugStartCoroutine on the main context. restartWithLocale finishes every activity in the stack,
 * starts SplashActivity and applies the selected language's locale to the application
 * configuration.
 */
package face.yoga.exercise.massage.skincare.activity

import app.callbacks.CameraPermissionClickListener
import app.callbacks.ShareClickListener
import app.callbacks.VariantPickerFragment as SettingSwitchListener
import app.callbacks.DebugAdClick
import app.callbacks.DebugCheckListener
import app.callbacks.DebugClickAction
import app.callbacks.DebugClickListener
import app.callbacks.DebugClickListener2
import app.callbacks.DebugClickListener3
import app.callbacks.DebugClickListener4
import app.callbacks.DebugCourseLaunchClick
import app.callbacks.DebugDialogClickListener
import app.callbacks.DebugDialogClickListener2
import app.callbacks.DebugDialogClickListener3
import app.callbacks.DebugDialogClickListener4
import app.callbacks.DebugFitzpatrickClick
import app.callbacks.DebugInfoClickListener
import app.callbacks.DebugListClickListener
import app.callbacks.DebugLoadClickListener
import app.callbacks.DebugMenuClickListener
import app.callbacks.DebugMenuClickListener2
import app.callbacks.DebugOptionsClickListener
import app.callbacks.DebugPayClick
import app.callbacks.DebugPreferenceToggleListener
import app.callbacks.DebugShareClickListener
import app.callbacks.DebugShareClickListener2
import app.callbacks.DebugShareClickListener3
import app.callbacks.DebugStartCoroutine
import app.callbacks.DebugStatsClickListener
import app.callbacks.DebugSuccessCallback
import app.callbacks.DebugSwitchHandler
import app.callbacks.DebugSwitchListener
import app.callbacks.DebugSwitchListener10
import app.callbacks.DebugSwitchListener11
import app.callbacks.DebugSwitchListener12
import app.callbacks.DebugSwitchListener2
import app.callbacks.DebugSwitchListener3
import app.callbacks.DebugSwitchListener4
import app.callbacks.DebugSwitchListener5
import app.callbacks.DebugSwitchListener6
import app.callbacks.DebugSwitchListener7
import app.callbacks.DebugSwitchListener8
import app.callbacks.DebugSwitchListener9
import app.callbacks.DebugToggleClickListener
import app.callbacks.DebugUpgradeClickListener
import app.callbacks.DebugWorkoutCallback
import app.callbacks.DurationChoiceClickListener
import app.callbacks.EventErrorListener
import app.callbacks.GuidePreferenceSwitchListener
import app.callbacks.NotifyPermissionClickListener
import app.callbacks.OpenResultClickListener
import app.callbacks.PayClickListener
import app.callbacks.PermissionClickListener
import app.callbacks.PrefSwitchListener
import app.callbacks.PrefSwitchListener2
import app.callbacks.PreferenceSwitchListener
import app.callbacks.PreferenceSwitchListener2
import app.callbacks.PreferenceSwitchListener3
import app.callbacks.PreferenceSwitchListener4
import app.callbacks.PreferenceToggleListener
import app.callbacks.RateInquiryClickListener
import app.callbacks.ReadFlagSwitchListener
import app.callbacks.ReminderSwitchListener
import app.callbacks.ScanGuideClickListener
import app.callbacks.SettingSwitchListener2
import app.callbacks.SettingsSwitchListener
import app.callbacks.SpeedDialogClickListener
import app.callbacks.SwitchCallbacks
import app.callbacks.SwitchListener
import app.callbacks.SwitchStateListener
import app.callbacks.SwitchStateListener2
import app.callbacks.SwitchToggleListener
import app.callbacks.SyncDebugClickListener
import app.callbacks.ThemeSwitchListener
import app.callbacks.ToggleSettingListener
import app.callbacks.WorkoutCallback
import collections.CollectionUtils
import app.collections.ListUtils2
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.launch
import app.ui3.RecyclerSetup
import app.callbacks.ShareLogClickListener as DebugListClickListener2
import app.callbacks.DebugUnpayClickListener as DebugClickListener5
import app.callbacks.DebugActivityClickListener as DebugDialogClickListener5
import app.callbacks.MajorUpdateClickListener as DebugClickListener6
import app.callbacks.DebugSwitchListener13
import app.cosmetics.list.DebugAdapter
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.ErrorAnalytics
import app.strings.StringDecoder
import app.core.ActivityStack
import app.locale.LanguageManager
import app.log2.ExerciseLists
import app.workout.repo.WorkoutRepository2 as WorkoutRepository
import base.BaseActivity
import com.google.gson.avo.ActionFrames
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.ExerciseVo
import com.google.gson.avo.WorkoutVo
import scope.CoroutineScope2
import kotlinx.coroutines.Job as ScopeJob
import app.dispatch.CoroutineContexts
import java.util.ArrayList
import java.util.LinkedHashMap
import app.preload.WorkoutPreloader

/**
 * Gets its layout from getLayoutId and binds its views in initViews, both overrides of
 * BaseActivity; savedPaddingTop, read in initViews, is not declared in this class.
 */
class DebugActivity : BaseActivity() {

    var viewModel: ScopeJob? = null
    var progressDialog: ProgressDialog? = null

    /**
     * Both view fields stay null until initViews binds them, which is why later uses go through
     * safe calls.
     */
    var toolbarView: View? = null
    var recyclerView: RecyclerView? = null
    /**
     * The rows handed to DebugAdapter, in display order; nothing in this class clears the list, so
     * every initViews call appends to it.
     */
    val items = ArrayList<DebugAdapter.DebugItem>()

    /**
     * Runs during construction, before hiddenIdsAll below is set, because Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        CollectionUtils.collectionOf(
            arrayOf(
                1354, 1353, 1356, 1357, 1355, 1397, 1396, 1381, 1374, 1375, 1376, 353, 1377, 1358, 1399, 1400, 1398, 1383, 1401, 1361,
                1402, 1403, 1404, 1405, 1384, 1365, 1366, 1385, 1386, 1367, 2607, 2586, 1360, 2581, 345, 1479, 2588, 1370, 1368, 1390, 1391, 1379, 1378,
                1364, 1393, 1363, 1359, 1389, 1351, 1352, 1347, 1348, 1372, 344, 349, 348, 1392, 1346, 1395, 343, 1394, 351, 1380, 1480, 1481, 1482,
                1483, 1478, 336, 1369, 338, 1387, 1388, 1373, 1371, 1345, 350, 2615, 1344, 2611, 2612, 2616, 2617, 2614, 2608, 1349, 1350, 1568, 1569, 1570, 1571,
                1693, 1691, 1690, 1692, 1694, 1687, 1685, 1683, 1658, 1688, 1686, 1684, 1659, 1695, 1696, 1689, 1669, 1665, 1667, 1662,
                1670, 1666, 1668, 1663, 1664, 1653, 1671, 1672, 1675, 1677, 1676, 1678, 1679, 1681, 1656, 1680, 1682, 1657, 1660, 1661,
                1654, 1655, 2568, 2567, 2572, 2580, 1362, 2594, 2603, 2604, 2585, 2584, 2589, 2595, 2596, 2571, 2570, 2606, 2576, 2575,
                2602, 2601, 337, 339, 2605, 2613, 2600, 2599, 335, 1429, 2582, 340, 2578, 2569, 2579, 2593, 2590, 2583, 2592, 2573,
                2598, 2597, 2577, 2574, 2591
            )
        )
    }

    /**
     * Holds 47 values: the unbroken run 1653 through 1696 followed by three further values.
     */
    val hiddenIdsAll: List<Int> = ListUtils2.listOf(arrayOf(1653,1654,1655,1656,1657,1658,1659,1660,1661,1662,
        1663,1664,1665,1666,1667,1668,1669,1670,1671,
        1672,1673,1674,1675,1676,1677,1678,1679,1680,1681,1682,1683,1684,
        1685,1686,1687,1688,1689,1690,1691,1692,1693,1694,
        1695,1696,2568,2586,2609))

    /**
     * Returns a raw resource id literal rather than an R reference, so it must match the id the
     * build assigns to the layout.
     */
    override fun getLayoutId(): Int =
        2131558449

    /**
     * Order matters: views are bound first, then the toolbar is adjusted, then the rows are built,
     * and the adapter is created last so it receives the complete list.
     */
    override fun initViews() {
        // If either id is not in the layout, findViewById returns null and the field stays null.
        toolbarView = findViewById(2131362021)
        recyclerView = findViewById(2131364550)
        // Top margin from the saved inset, else the default offset
        val toolbarLp = toolbarView?.layoutParams as ConstraintLayout.LayoutParams
        // For example, a savedPaddingTop of 48 gives a 48 px top margin, while 0 or a negative
        // value falls back to the dimension resource read below.
        toolbarLp.topMargin = if (savedPaddingTop > 0) {
            savedPaddingTop
        } else {
            resources.getDimensionPixelOffset(2131165874)
        }
        // The params are assigned back because editing the margin in place does not make the view
        // request a new layout; setLayoutParams does.
        toolbarView?.layoutParams = toolbarLp

        // The whole toolbar is clickable and handled by DebugClickAction, which is given this
        // activity and 0.
        toolbarView?.setOnClickListener(DebugClickAction(this, 0))

        // The 76 rows below each take a decoded label, a flag and a listener; 36 rows pass true
        // and 40 pass false, every listener built without the activity sits on a true row, and
        // every false row's listener receives this activity.
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            ThemeSwitchListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            RateInquiryClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugDialogClickListener2(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugDialogClickListener3(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            SettingSwitchListener2()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            PrefSwitchListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            PayClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            StartPlanClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugUpgradeClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugFitzpatrickClick(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugCourseLaunchClick(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            PreferenceToggleListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            PreferenceSwitchListener4()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            GuidePreferenceSwitchListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            SwitchStateListener2()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugShareClickListener3(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugStatsClickListener(this)
        )
        // DebugListClickListener2 is the import alias of app.callbacks.ShareLogClickListener, so
        // that class handles this row.
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugListClickListener2(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            PreferenceSwitchListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            PreferenceSwitchListener2()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugClickListener4(this)
        )
        // SettingSwitchListener is the import alias of app.callbacks.VariantPickerFragment, so
        // that class is the handler for this row.
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            SettingSwitchListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener5(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DurationChoiceClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            ShareClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            CameraPermissionClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            PermissionClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            NotifyPermissionClickListener(this)
        )
        // DebugClickListener5 is the import alias of app.callbacks.DebugUnpayClickListener.
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugClickListener5(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            ToggleSettingListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            SwitchListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugShareClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            SwitchCallbacks()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugInfoClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugMenuClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugListClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugLoadClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugShareClickListener2(this)
        )
        // DebugDialogClickListener5 is the import alias of
        // app.callbacks.DebugActivityClickListener.
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugDialogClickListener5(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            ReadFlagSwitchListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener6(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            PrefSwitchListener2()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            SwitchStateListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            ScanGuideClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            SettingsSwitchListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            ReminderSwitchListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener7(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener8(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener9(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugOptionsClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchHandler(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugMenuClickListener2(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener10(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            PreferenceSwitchListener3()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugAdClick(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugPayClick(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugPreferenceToggleListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener11(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugDialogClickListener4(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener12(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugCheckListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener2(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener3(this)
        )
        // DebugClickListener6 is the import alias of app.callbacks.MajorUpdateClickListener.
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugClickListener6(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener4(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            DebugSwitchListener13(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            SpeedDialogClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugToggleClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            true,
            SwitchToggleListener()
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugClickListener2(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            SyncDebugClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            OpenResultClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugDialogClickListener(this)
        )
        items += DebugAdapter.DebugItem(
            StringDecoder.decode("", ""),
            false,
            DebugClickListener3(this)
        )
        // Set on a shared object rather than on this activity, so the listener keeps a reference
        // to this activity until something else replaces it.
        ErrorAnalytics.listener = EventErrorListener(this)

        recyclerView?.let {
            // The RecyclerView is configured before the adapter is attached on the next line.
            RecyclerSetup.configure(1, it)
        }
        // Created after all 76 rows are added, so the adapter receives the complete list at
        // construction time.
        recyclerView?.adapter = DebugAdapter(this, items)
    }

    /**
     * Always answers true for this screen, whatever its state.
     */
    override fun isNotActionInfoPage(): Boolean {
        return true
    }

    companion object {
        /**
         * The part index at which fetchWorkout starts the sequential load.
         */
        const val INITIAL_INDEX = 0

        // Loads parts 0..29 one by one, then merges them into a single workout
        @JvmStatic
        fun collectWorkouts(
            context: Context,
            id: Long,
            index: Int,
            list: ArrayList<WorkoutVo>,
            callback: WorkoutRepository.WorkoutListCallback
        ) {

            // Example: called with index 0, the else branch loads parts 0 through 29, and the call
            // that reaches 30 merges them; a caller that starts at 30 or higher merges whatever
            // the list already holds.
            if (index >= 30) {

                // Actions from all parts are joined in the order the parts were loaded.
                val dataList: MutableList<ActionListVo> = ArrayList()

                // LinkedHashMap keeps insertion order, and putAll lets a later part replace an
                // earlier one's entry with the same key; if parts 3 and 7 both have key 12, part
                // 7's value wins.
                val actionFramesMap: MutableMap<Int, ActionFrames> = LinkedHashMap()

                val exerciseVoMap: MutableMap<Int, ExerciseVo> = LinkedHashMap()

                for (vo in list) {
                    dataList.addAll(vo.dataList)
                    actionFramesMap.putAll(vo.actionFramesMap)
                    exerciseVoMap.putAll(vo.exerciseVoMap)
                }

                // The merged result carries the id passed in, not any id from the individual
                // parts.
                val newVo = WorkoutVo(id, dataList, actionFramesMap, exerciseVoMap)

                StringDecoder.decode("", "")

                // Runs on the same thread and inside the same recursion as the loads, so on this
                // path the callback fires before fetchWorkout returns.
                callback.onLoaded(newVo)

            } else {

                StringDecoder.decode("", "")

                // A blocking load of one numbered part, run on whichever thread called
                // fetchWorkout.
                val vo =
                    WorkoutRepository.getInstance().loadWorkoutData(context, id, index)

                // A missing part is skipped: it is not added and does not stop the loop, so the
                // merge uses only the parts that loaded.
                if (vo != null) {
                    list.add(vo)

                    StringDecoder.decode("", "")

                    vo.toString()
                } else {

                    StringDecoder.decode("", "")
                }
                // Plain recursion without tailrec, so each part adds a stack frame: 31 calls in
                // total when starting from index 0.
                collectWorkouts(context, id, index + 1, list, callback)

            }
        }

        @JvmStatic
        fun fetchWorkout(context: Context, id: Long, callback: WorkoutRepository.WorkoutListCallback) {

            // The id decides the path: a true result from isFreeOrBasic gives the blocking 30-part
            // merge, and anything else gives a single asynchronous load.
            if (ExerciseLists.isFreeOrBasic(id)) {

                val list = ArrayList<WorkoutVo>()

                StringDecoder.decode("", "")

                // A new list for each call keeps the parts of different ids from mixing.
                collectWorkouts(context, id, INITIAL_INDEX, list, callback)

            } else {

                StringDecoder.decode("", "")

                // Only part 0 is requested here, and then(callback) hands delivery of the result
                // to the returned object, so the timing depends on that load rather than on this
                // call.
                WorkoutRepository.getInstance().loadWorkoutAsync(context, id, 0).then(callback)
            }

        }

    }

    /**
     * Handles only ids[index] per call and never advances index itself; the callbacks it creates
     * receive vos, index, this activity, context and ids. With an empty ids list and index 0, it
     * goes straight to the coroutine with vos as given.
     */
    fun loadWorkoutsFrom(context: Context, ids: ArrayList<Long>, index: Int, vos: ArrayList<WorkoutVo>) {
        if (index >= ids.size) {
            // All ids handled: continue with the collected workouts on the main context
            val activity = this
            // A new scope on the main context is created for this launch, and DebugStartCoroutine
            // runs with that coroutine's scope as the receiver.
            CoroutineScope2.create(CoroutineContexts.main).launch {
                DebugStartCoroutine(vos, activity).invoke(this)
            }
            // Returning here keeps ids[index] below from being read with an index past the end,
            // which would throw.
            return
        }

        // An id already saved is read through fetchWorkout; any other id must be downloaded first.
        if (WorkoutRepository.getInstance().isWorkoutSaved(context, ids[index])) {
            fetchWorkout(context, ids[index], WorkoutCallback(vos, index, this, context, ids))
        } else {
            val id = ids[index]
            // q2 receives the same arguments as the WorkoutCallback used on the saved path.
            val q2 = DebugWorkoutCallback(vos, index, this, context, ids)
            WorkoutRepository.getInstance()
            // Creates the shared WorkoutPreloader on first use and reuses the same instance on
            // every later call.
            if (WorkoutPreloader.instance == null) {
                WorkoutPreloader.instance = WorkoutPreloader()
            }
            // The listener is given the id, this activity, the context and q2, so a finished
            // download is handled through DebugSuccessCallback with the same index-carrying data.
            WorkoutPreloader.instance!!.download(context, id, -1, false)
                .addListener(DebugSuccessCallback(id, this, context, q2))
        }
    }

    /**
     * Clears the activity stack, starts SplashActivity and then applies the locale, so the splash
     * screen is launched before the new configuration is pushed to the application.
     */
    fun restartWithLocale() {
        ActivityStack.getInstance().finishAll()
        // The finishing activity is still a valid context for startActivity, so the splash screen
        // starts even though finishAll has already run.
        startActivity(Intent(this, SplashActivity::class.java))
        // The locale comes from the language currently selected for this context, as returned by
        // LanguageManager.
        val lang = LanguageManager.getCurSelLanguage(this)
        val appResources = application.resources
        val appConfiguration = appResources.configuration
        // The Configuration object returned by the application resources is changed through
        // setLocale, and that same object is then passed on the next line.
        appConfiguration.setLocale(lang.locale)
        // Application.onConfigurationChanged forwards the configuration to the component callbacks
        // registered on the application.
        application.onConfigurationChanged(appConfiguration)
    }
}
