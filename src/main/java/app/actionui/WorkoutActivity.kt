/*
 * Hosts a workout as a chain of fragments driven by event bus messages: a ready screen, the
 * exercise screen, a rest screen and an info overlay. onCreate registers for events and calls
 * initWorkout. initWorkout either builds a new session and shows the first fragment or, after
 * recreation, restores the counters and finds the existing fragments by their page-name tags.
 * onSwitchFragEvent then reacts to each posted event by moving the session's action index through
 * changeAction or finishIfLast and swapping fragments, keeping currentFragment on the shown
 * fragment and lastFragment on the one an overlay covers. Subclasses supply the session and the
 * reaction to action changes.
 */
package app.actionui

import face.yoga.exercise.massage.skincare.R
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.animation.Animation
import androidx.fragment.app.FragmentTransaction
import app.ads.AdHelper
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import app.context.AppContextHolder
import app.context.AppContextProvider
import app.event.ActionChangeEvent
import app.event.ActionResultEvent
import app.event.ContinueExerciseEvent
import app.events.DislikeClosedEvent
import app.event.ExerciseFragEvent
import app.events.FragmentEvent
import app.event.NextRestEvent
import app.event.PlayExerciseEvent
import app.events.QuitExerciseEvent
import app.events.ShowFragEvent
import app.event.ShowInfoEvent
import app.event.StartExerciseEvent
import app.events.StatusEvent
import app.locale.LanguageManager
import app.player.ActionPlayer
import player.LocalPlayer as FramePlayer
import app.ui.fragment.FragmentHelper
import app.ui.fragment.FragmentState
import app.workout.session.WorkoutSession
import com.google.gson.avo.ActionFrames
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class WorkoutActivity : ActivityHolder() {
    var isChallenge = false
    /**
     * Counts actions completed or moved past; changeAction and finishIfLast increment it, and it
     * survives recreation as state_count.
     */
    var finishedCount = 0
    var session: WorkoutSession? = null

    var infoFragment: ActionFragment? = null
    var restFragment: ActionFragment? = null
    var currentFragment: ActionFragment? = null
    /**
     * The fragment an info overlay was opened over; DislikeClosedEvent reattaches it and makes it
     * current again.
     */
    var lastFragment: ActionFragment? = null

    var readyFragment: ActionFragment? = null
    var doFragment: ActionFragment? = null

    /**
     * True only when a session exists with an action list and both a current action and a current
     * tip; changeAction and the saving of session counters depend on it.
     */
    fun hasActiveSession(): Boolean {
        return this.session != null && this.session!!.actionList != null && this.session!!.getCurrentAction(
            false
        ) != null && this.session!!.getCurrentTip(false) != null
    }

    open fun onExerciseFinished() {
    }

    open fun shouldUseSimpleTransition(): Boolean {
        return false
    }

    /**
     * Adds the exercise fragment's time to progress and moves the index one step. Backward steps
     * stop at 0, so index 0 stays 0. Callers moving forward first call finishIfLast, which handles
     * the last action.
     */
    open fun changeAction(completed: Boolean, forward: Boolean) {
        if (!hasActiveSession()) return
        val session = this.session!!
        if (session.actionList.size != 0) {
            session.addProgress(doFragment!!.exerciseTime)
            session.lastTime = 0

            this.finishedCount++
            if (forward) {
                session.actionIndex += 1
            } else {
                session.actionIndex -= 1
                if (session.actionIndex < 0) {
                    session.actionIndex = 0
                }
            }

            // onActionChanged(false) runs before the session refreshes its action state and picks
            // a tip.
            onActionChanged(false)
            session.updateActionState()
            session.pickTipText()
        }
    }

    /**
     * On the last action this records progress, counts the action, calls onActionChanged(true) and
     * onExerciseFinished, and returns true so callers skip the fragment switch; with 5 actions it
     * fires at index 4.
     */
    fun finishIfLast(): Boolean {
        val session = this.session!!
        if (session.actionIndex == session.actionList.size - 1) {
            session.addProgress(doFragment!!.exerciseTime)
            this.finishedCount++
            onActionChanged(true)
            onExerciseFinished()
            return true
        }
        return false
    }

    /**
     * isChallenge, read from the intent in initWorkout, selects ChallengeFragment over the
     * exercise fragment whenever this is used.
     */
    fun createCurrentFragment(): ActionFragment {
        return if (isChallenge) ChallengeFragment() else createExerciseFragment()

    }

    open fun createFrameProvider(art: ActionFrames?): ActionPlayer {
        return FramePlayer(this)
    }

    abstract fun createSession(): WorkoutSession?
    abstract fun onActionChanged(test: Boolean)


    open fun createExerciseFragment(): ActionFragment {
        return DoActionFragment()
    }

    open fun createAnimation(animType: Int, isNext: Boolean): Animation? {
        return null
    }

    open fun createInfoFragment(): InfoFragment {
        return InfoFragment()
    }

    open fun createPauseFragment(): PauseFragment {
        return PauseFragment()
    }

    open fun createReadyFragment(): ReadyFragment {
        return ReadyFragment()
    }


    open fun createRestFragment(): RestFragment {
        return RestFragment()
    }

    /**
     * Read from shared preferences on each access; true when the key was never written.
     */
    open val isCoachTipEnabled: Boolean
        get() = AppContextProvider.getContextFor(
            AppContextHolder.getAppContext(),
            "workout_sound_sp"
        )
            .getSharedPreferences("workout_sound_sp", MODE_PRIVATE)
            .getBoolean("enable_coach_tip", true)

    /**
     * Called from onCreate after the content view is set. With a saved bundle it restores counters
     * and the session index, then looks up fragments by the tags getPageName produced when they
     * were added, and creates an info fragment if none is found. Without one it creates fresh
     * fragments, shows the ready screen (or the challenge screen in challenge mode) and resets the
     * rest-extension counter that RestFragment.addRestTime reads.
     */
    open fun initWorkout(bundle: Bundle?) {
        isChallenge = intent?.getBooleanExtra("is_challenge", false) ?: false
        session = createSession()
        // Without a session nothing is restored or created, and every fragment field stays null.
        val session = this.session ?: return
        if (bundle != null) {
            finishedCount = bundle.getInt("state_count")
            // Saved rest seconds are added to both roundCount and totalCount, the same counters
            // RestFragment.skipRest adds to.
            session.addProgress(bundle.getInt("state_exercise_time"))
            val restTime = bundle.getInt("state_rest_time")
            session.roundCount += restTime
            session.totalCount += restTime
            session.calories = bundle.getDouble("state_total_calories")
            session.actionIndex = bundle.getInt("state_curr_action_index")
            session.refreshIndex()
            session.updateActionState()
            val currentTag = bundle.getString("state_current_fragment_tag")
            val lastTag = bundle.getString("state_last_fragment_tag")
            currentFragment =
                this.supportFragmentManager.findFragmentByTag(currentTag) as ActionFragment?
            if (!TextUtils.isEmpty(lastTag)) {
                lastFragment =
                    this.supportFragmentManager.findFragmentByTag(lastTag) as ActionFragment?
            }

            if (isChallenge) {
                doFragment =
                    supportFragmentManager.findFragmentByTag("Challenge") as ActionFragment?
            } else {
                doFragment =
                    supportFragmentManager.findFragmentByTag("DoAction") as ActionFragment?
            }
            restFragment = supportFragmentManager.findFragmentByTag("Rest") as ActionFragment?
            readyFragment = supportFragmentManager.findFragmentByTag("Ready") as ActionFragment?
            val mPauseFragment =
                supportFragmentManager.findFragmentByTag("Pause") as ActionFragment?
            infoFragment = supportFragmentManager.findFragmentByTag("Info") as ActionFragment?
            if (infoFragment == null) {
                infoFragment = createInfoFragment()
            }
        } else {
            doFragment = createCurrentFragment()
            restFragment = createRestFragment()
            readyFragment = createReadyFragment()
            createPauseFragment()
            infoFragment = createInfoFragment()
            currentFragment = readyFragment
            if (this.isChallenge) {
                currentFragment = doFragment
            }
            // The page name doubles as the fragment tag, which is how initWorkout finds fragments
            // after recreation.
            FragmentHelper.addFragment(supportFragmentManager, currentFragment!!, currentFragment!!.getPageName())
            AppContextProvider.getContextFor(
                this,
                "WorkoutPreference"
            )
                .getSharedPreferences(
                    "WorkoutPreference",
                    MODE_PRIVATE
                ).edit().putInt("cache_add_rest_time_count", 0).apply()
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.wrapContext(newBase))
    }

    /**
     * After finishing, the shared FragmentState is reset and marked inactive; onCreate marks it
     * active again.
     */
    override fun finish() {
        super.finish()
        val instance = FragmentState.getInstance()
        instance.reset()
        instance.active = false
        AdHelper.release(this)
    }

    final override fun onBackPressed() {
        // The current fragment decides what back does, e.g. RestFragment shows an exit dialog;
        // with no current fragment the activity finishes.
        currentFragment?.onActionClicked() ?: finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onContinueExerciseEvent(event: ContinueExerciseEvent?) {
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hardware volume keys adjust the music stream while this activity is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Notifications are cleared on entry; any failure is printed and ignored.
        try {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setContentView(R.layout.activity_workout)
        // FragmentState goes active before initWorkout builds the fragments.
        FragmentState.getInstance().active = true
        initWorkout(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button behaves like back, and the item is then also passed to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // onResume adds this window flag and onPause clears it, so it is set only while the
        // activity is in the foreground.
        this.window.clearFlags(128)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onQuitChallengeEvent(event: ActionResultEvent) {
        // Result 1 records the exercise time, counts the action and calls onExerciseFinished
        // without finishing; result 2 records the time and then finishes; any other result
        // finishes without recording.
        when (event.result) {
            1 -> {
                session!!.addProgress(doFragment!!.exerciseTime)
                this.finishedCount++
                onExerciseFinished()
            }

            2 -> {
                session!!.addProgress(doFragment!!.exerciseTime)
                this.finish()
            }

            else -> this.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onQuitExerciseEvent(event: QuitExerciseEvent?) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        this.window.addFlags(128)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the keys initWorkout reads back. Session counters are written only with an active
        // session, so a later restore without them reads 0.
        outState.putInt("state_count", finishedCount)
        if (currentFragment != null) {
            outState.putString("state_current_fragment_tag", currentFragment!!.getPageName())
        }
        if (lastFragment != null) {
            outState.putString("state_last_fragment_tag", lastFragment!!.getPageName())
        }
        if (hasActiveSession()) {
            outState.putInt("state_curr_action_index", session!!.actionIndex)
            // completedCount is restored through addProgress, and roundCount is saved as rest
            // time.
            outState.putInt("state_exercise_time", session!!.completedCount)
            outState.putInt("state_rest_time", session!!.roundCount)
            outState.putDouble("state_total_calories", session!!.calories)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSwitchFragEvent(event: FragmentEvent) {
        // Each branch ends with currentFragment set to the fragment just shown, which back presses
        // and later switches rely on.
        if (event is ExerciseFragEvent) {
            doFragment = createCurrentFragment()
            FragmentHelper.switchFragment(
                this.supportFragmentManager,
                currentFragment,
                doFragment,
                0
            )
            currentFragment = doFragment
            session!!.getCurrentTip(false)!!.text

        } else if (event is ShowInfoEvent) {
            // The info fragment is added over the current screen, which becomes lastFragment;
            // replaceFragment runs on it only when simple transitions are off.
            val bundle = Bundle()
            bundle.putInt("info_watch_status", 0)
            infoFragment!!.arguments = bundle
            FragmentHelper.addFragment(
                supportFragmentManager,
                infoFragment!!,
                infoFragment!!.getPageName()
            )
            lastFragment = currentFragment
            if (!shouldUseSimpleTransition()) {
                FragmentHelper.replaceFragment(supportFragmentManager, lastFragment!!)
            }
            currentFragment = infoFragment
        } else if (event is ActionChangeEvent) {
            // Back steps always change action. Forward steps first let finishIfLast end the
            // workout on the last action and advance only otherwise. A new rest fragment is then
            // shown with direction 0 for forward and 1 for back.
            val forward = event.forward
            if (!forward || !finishIfLast()) {
                this.changeAction(event.completed, forward)
                restFragment = this.createRestFragment()
                FragmentHelper.switchFragment(
                    this.supportFragmentManager,
                    currentFragment,
                    restFragment,
                    if (forward) 0 else 1
                )
                currentFragment = restFragment
            }

        } else if (event is StartExerciseEvent) {
            doFragment = createCurrentFragment()
            FragmentHelper.switchFragment(
                this.supportFragmentManager,
                currentFragment,
                doFragment,
                0
            )
            currentFragment = doFragment
            session!!.getCurrentTip(false)!!.text
        } else if (event is PlayExerciseEvent) {
            doFragment = createCurrentFragment()
            FragmentHelper.switchFragment(
                this.supportFragmentManager,
                currentFragment,
                doFragment,
                0
            )
            currentFragment = doFragment
            session!!.getCurrentTip(false)!!.text
        } else if (event is NextRestEvent) {
            // Advances one action, switches to a new exercise fragment and then straight on to a
            // new ready fragment, which is stored in restFragment and becomes current; at index 2
            // of 6 this shows the ready screen for index 3.
            if (!finishIfLast()) {
                changeAction(false, true)
                doFragment = createCurrentFragment()
                FragmentHelper.switchFragment(
                    this.supportFragmentManager,
                    currentFragment,
                    doFragment,
                    0
                )
                restFragment = createReadyFragment()
                FragmentHelper.switchFragment(
                    this.supportFragmentManager,
                    doFragment,
                    restFragment,
                    0
                )
                currentFragment = restFragment
            }
        } else if (event is StatusEvent && currentFragment is DoActionFragment) {
            // Handled only while a DoActionFragment is shown. Status 1 ends the workout on the
            // last action or advances; status 2 steps back and switches with direction 1; any
            // other status rebuilds the exercise fragment for the same action.
            var switchDirection = 0
            val nextStatus: Int = event.status
            when (nextStatus) {
                1 -> {
                    if (finishIfLast()) return
                    changeAction(false, true)
                }
                2 -> {
                    changeAction(false, false)
                    switchDirection = 1
                }
            }


            // createExerciseFragment is called directly, so this path never produces a
            // ChallengeFragment.
            val nextFragment: ActionFragment = createExerciseFragment()
            FragmentHelper.switchFragment(
                this.supportFragmentManager,
                currentFragment,
                nextFragment,
                switchDirection
            )
            doFragment = nextFragment
            currentFragment = nextFragment
            session!!.getCurrentTip(false)!!.text
        } else if (event is ShowFragEvent) {
            // Unlike ShowInfoEvent, this creates a new info fragment every time and takes its
            // watch flag from the event.
            infoFragment = createInfoFragment()
            val bundle = Bundle()
            bundle.putInt("info_watch_status", if (event.isWatching) 1 else 0)
            infoFragment!!.arguments = bundle
            FragmentHelper.addFragment(
                supportFragmentManager,
                infoFragment!!,
                infoFragment!!.getPageName()
            )
            lastFragment = currentFragment
            if (!shouldUseSimpleTransition()) {
                FragmentHelper.replaceFragment(supportFragmentManager, lastFragment!!)
            }
            currentFragment = infoFragment
        } else if (event is DislikeClosedEvent) {
            // The overlay closes in two transactions: one removes the info fragment and one
            // reattaches lastFragment. Each is allowed after state has been saved, and each prints
            // its own failure without stopping the other; lastFragment then becomes current.
            try {
                val beginTransaction = supportFragmentManager.beginTransaction()
                beginTransaction.remove(infoFragment!!)
                beginTransaction.commitAllowingStateLoss()
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
            try {
                val beginTransaction = supportFragmentManager.beginTransaction()
                beginTransaction.setTransition(FragmentTransaction.TRANSIT_NONE)
                beginTransaction.attach(lastFragment!!)
                beginTransaction.commitAllowingStateLoss()
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
            currentFragment = lastFragment
        }
    }
}
