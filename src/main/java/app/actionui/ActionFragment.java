/*
 * Base fragment for the workout pages shown inside WorkoutActivity: it inflates the layout a
 * subclass names, then in onActivityCreated calls initViews and initData, so subclasses find their
 * views before filling them from the session copied off the host. A single status field (active,
 * paused, dismissed) is moved by the lifecycle callbacks, by hidden changes and by the exit
 * dialog. Each move pauses or resumes the ActionPlayView and, for ChallengeFragment only, the
 * shared TimerController. The fragment registers with the default EventBus on attach and
 * unregisters when its view is destroyed and on detach. Slide animations, frame players and swipe
 * checks are delegated to the host when it is a WorkoutActivity.
 */
package app.actionui;

import face.yoga.exercise.massage.skincare.R;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.ContextCompat;
import app.event.CloseEvent;
import app.events.QuitExerciseEvent;
import app.event.TimerEvent;
import app.player.ActionPlayer;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import app.workout.repo.WorkoutRepository2;
import app.ui.dialog.ExitDialogFragment;
import app.ui.fragment.ActionContract;
import app.ui.fragment.TimerController;
import app.workout.session.WorkoutSession;

import com.google.android.ui.widget.play.ActionPlayView;
import com.google.gson.avo.ActionFrames;

import org.greenrobot.eventbus.ThreadMode;

public abstract class ActionFragment extends Fragment {
    /**
     * Values of actionStatus: paused is set by onPause and hiding, and undone by onResume and
     * showing; dismissed is set while the exit dialog is up and makes onResume and onPause return
     * early.
     */
    public final int statusActive = 10;
    public final int statusPaused = 11;
    public final int statusDismissed = 12;

    public ActionPlayView playView;
    public ViewGroup progressContainer;
    public ProgressBar progressBar;

    /**
     * Released in onDestroy when set; nothing in this class assigns it.
     */
    public ActionContract actionTimer;
    public WorkoutSession actionSession;
    public int actionStatus = statusActive;
    /**
     * Saved under state_sec_counter in onSaveInstanceState and returned by getExerciseTime.
     */
    public int secCounter;

    public abstract int getLayoutId();

    /** The workout session of the page, under the name the action pages use. */
    public WorkoutSession getSession() {
        return actionSession;
    }

    public void setSession(WorkoutSession session) {
        actionSession = session;
    }

    /**
     * Same field as getSession and getExerciseData; all three return the session last set by
     * setSession or initData.
     */
    public WorkoutSession getSharedData() {
        return actionSession;
    }

    public WorkoutSession getExerciseData() {
        return actionSession;
    }

    /**
     * Returns null, which means no custom animation, when the host is not a WorkoutActivity;
     * InfoFragment and PauseFragment override this to always return null.
     */
    public Animation getSlideAnimation(int switchDirection, boolean slideIn) {
        if (getActivity() != null && getActivity() instanceof WorkoutActivity) {
            WorkoutActivity host = (WorkoutActivity) getActivity();
            return host.createAnimation(switchDirection, slideIn);
        }
        return null;
    }

    public void onActionClicked() {

    }

    public abstract String getPageName();

    public void initViews() {

    }

    /**
     * Subclasses call this first so actionSession is taken from the host before they read it; both
     * progress views start invisible until a subclass or populateProgress shows them.
     */
    public void initData(Bundle savedInstanceState) {
        if (getActivity() != null && getActivity() instanceof WorkoutActivity) {
            WorkoutActivity host = (WorkoutActivity) getActivity();
            actionSession = host.getSession();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        if (progressContainer != null) {
            progressContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is checked first because onAttach normally registered already, and EventBus
        // throws if the same subscriber is registered twice.
        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        synchronized (eventBus) {
            registered = eventBus.isRegistered(this);
        }
        if (!registered) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns null before onCreateView has produced a view or after it is gone, so callers
     * null-check each result.
     */
    public final View findView(int resId) {
        if (getView() != null) {
            return getView().findViewById(resId);
        }
        return null;
    }

    public final View findViewById(int resId) {
        return findView(resId);
    }

    /** The seconds counted on this page, credited to the workout when the action changes. */
    public int getExerciseTime() {
        return secCounter;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews must run before initData, because subclass initData writes into the view
        // fields that initViews sets.
        initViews();
        initData(savedInstanceState);
    }

    public void showExitDialog() {
        // An exception from building or showing the dialog, such as showing after state was saved,
        // is only printed; setDialogVisible(true) is then skipped, so the status stays as it was.
        try {
            ExitDialogFragment dialogFragment = new ExitDialogFragment();
            dialogFragment.listener = new ExitDialogFragment.ExitDialogListener() {
                @Override
                public void onQuit() {
                    EventBus.getDefault().post(new QuitExerciseEvent());
                }

                @Override
                public void onClose() {
                    EventBus.getDefault().post(new CloseEvent());
                }

                @Override
                public void onSnooze() {
                    // Snoozing posts a quit event built with 0, flagged snoozed, with snoozeTime
                    // 0.
                    QuitExerciseEvent quitEvent = new QuitExerciseEvent(0);
                    quitEvent.snoozed = true;
                    quitEvent.snoozeTime = 0;

                    EventBus.getDefault().post(quitEvent);
                }

                @Override
                public void dismiss() {
                    setDialogVisible(false);
                }
            };
            // This tag must match the one onViewStateRestored looks up.
            dialogFragment.show(getFragmentManager(), "DialogExit");
            setDialogVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseTimer() {
        if (!isPlayFragment()) return;
        TimerController.getInstance().pause();
    }

    public void stopTimer() {
        if (!isPlayFragment()) return;
        TimerController.getInstance().stop();
    }

    /**
     * Only ChallengeFragment pages drive the shared TimerController; for every other page
     * pauseTimer and stopTimer return at once.
     */
    public boolean isPlayFragment() {
        return this instanceof ChallengeFragment;
    }

    /**
     * Does nothing when there is no playView. Otherwise it plays only if there is no player or
     * the player is not playing.
     */
    public void resumePlayback() {
        if (playView != null && (playView.getPlayer() == null || !playView.getPlayer().isPlaying())) {
            playView.play();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page, or one with the exit dialog open, stays as it is; only a page that
        // onPause marked paused calls the timer's stop, restarts the animation and becomes active
        // again.
        if (isHidden()) return;
        if (actionStatus == statusDismissed) return;
        if (actionStatus == statusPaused) {
            stopTimer();
            resumePlayback();
            actionStatus = statusActive;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isHidden()) return;
        // Skipped when hidden, since onHiddenChanged already paused the timer and set the status,
        // and when dismissed, so the dialog's state is not overwritten.
        if (actionStatus == statusDismissed) return;

        actionStatus = statusPaused;
        pauseTimer();
        if (playView != null) {
            playView.pause();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Removes any exit dialog the framework re-created on restore, so the dialog is only shown
        // through showExitDialog, which attaches the listener; commitAllowingStateLoss lets the
        // removal go through even after state was saved.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                Fragment dialog = fragmentManager.findFragmentByTag("DialogExit");
                if (dialog instanceof ExitDialogFragment) {
                    androidx.fragment.app.FragmentTransaction localBackStackRecord = fragmentManager.beginTransaction();
                    localBackStackRecord.remove(dialog);
                    localBackStackRecord.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses the timer and marks the page paused; showing it calls the timer's stop and
        // marks it active, without restarting the animation as onResume does.
        if (hidden) {
            pauseTimer();
            actionStatus = statusPaused;
        } else {
            stopTimer();
            actionStatus = statusActive;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerEvent event) {
        // Only logs each TimerEvent's value under the concrete class name, delivered on the main
        // thread.
        Log.d(getClass().getSimpleName(), "onTimerEvent: " + event.value);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("state_action_status", actionStatus);
        outState.putInt("state_sec_counter", secCounter);
    }

    @Override
    public void onDestroy() {
        // The animation is stopped and the action timer released before the framework teardown;
        // InfoFragment releases its video player after calling this.
        if (playView != null) {
            playView.stop();
        }

        if (actionTimer != null) {
            actionTimer.release();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistration happens here and again in onDetach, while registration happens in
        // onAttach, onCreate and onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the subclass layout without attaching it, since the fragment manager adds the
        // view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A transit of -1 disables the animation; otherwise the direction comes from the
        // switch_direction argument, 0 when there are no arguments or no such key, and enter picks
        // slide in or out.
        if (transit == -1) {
            return null;
        }

        int switchDirection = 0;
        if (getArguments() != null) {
            switchDirection = getArguments().getInt("switch_direction");
        }

        return getSlideAnimation(switchDirection, enter);
    }

    /**
     * Returns null when the host is not a WorkoutActivity; callers pass the result straight to
     * playView.setPlayer.
     */
    public final ActionPlayer getPlayer(ActionFrames actionFrames) {
        if (getActivity() != null && getActivity() instanceof WorkoutActivity) {
            WorkoutActivity host = (WorkoutActivity) getActivity();
            return host.createFrameProvider(actionFrames);
        }
        return null;
    }

    /**
     * Subclasses check this before reading the current action and tip, since any missing link in
     * the chain would throw on access.
     */
    public final boolean isSessionReady() {
        return isAdded()
                && actionSession != null
                && actionSession.actionList != null
                && actionSession.getCurrentAction(false) != null
                && actionSession.getCurrentTip(false) != null;
    }

    public void populateProgress(final ProgressBar progress, final ViewGroup panel) {
        if (progress != null && panel != null) {
            // The work is posted to the bar, so it runs later on the UI thread, and it re-checks
            // the activity and context before touching resources.
            progress.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getActivity() == null || getContext() == null) return;

                        int actionCount = actionSession.actionList.size();
                        // Progress counts whole actions scaled by 100: 7 actions with actionIndex
                        // 2 give max 700 and progress 200.
                        progress.setMax(actionCount * 100);
                        progress.setProgress(actionSession.actionIndex * 100);
                        progress.setSecondaryProgress(0);

                        // With 20 or more actions the panel only gets a solid color; below that it
                        // is filled with one separator cell per action.
                        if (actionCount >= 20) {
                            int color = ContextCompat.getColor(progress.getContext(), R.color.progress_blue);
                            panel.setBackgroundColor(color);
                        } else {
                            int widthPixels = getResources().getDisplayMetrics().widthPixels;
                            // The screen width is split evenly and the last cell takes the
                            // remainder, so the widths add up: 1080 px and 7 actions give 154 px
                            // each and 1080 - 154 * 6 = 156 px for the last.
                            int splitWidth = (int) (widthPixels / (float) actionCount);
                            for (int i = 0; i < actionCount; i++) {
                                View sep = LayoutInflater.from(getActivity()).inflate(R.layout.layout_progress_separator, null);
                                if (i == 0) {
                                    sep.setLayoutParams(new ViewGroup.LayoutParams(splitWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                                    // Only the first cell hides its separator_small view.
                                    sep.findViewById(R.id.separator_small).setVisibility(View.GONE);
                                } else {
                                    if (i == actionCount - 1) {
                                        sep.setLayoutParams(new ViewGroup.LayoutParams(widthPixels - splitWidth * (actionCount - 1), ViewGroup.LayoutParams.MATCH_PARENT));
                                    } else {
                                        sep.setLayoutParams(new ViewGroup.LayoutParams(splitWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                                    }
                                }
                                // Cells are appended to whatever the panel already holds.
                                panel.addView(sep);
                            }
                        }

                        progress.setVisibility(View.VISIBLE);
                        panel.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        // the progress bar is optional, failures only leave it hidden
                    }
                }
            });
        }
    }

    public final boolean checkHost() {
        if (getActivity() != null && getActivity() instanceof WorkoutActivity) {
            WorkoutActivity host = (WorkoutActivity) getActivity();
        }
        return false;
    }

    public final boolean canSwipe() {
        if (getActivity() != null && getActivity() instanceof WorkoutActivity) {
            WorkoutActivity host = (WorkoutActivity) getActivity();
            // Swiping is allowed only when the host is a WorkoutActivity that reports coach tips
            // enabled.
            return host.isCoachTipEnabled();
        }
        return false;
    }

    public final boolean hasPendingActions() {
        WorkoutRepository2.Companion.getInstance();
        // True when the repository returns at least one coach tip for the current activity.
        return WorkoutRepository2.Companion.getCoachTips(getActivity()).size() != 0;
    }

    public void onContentClicked() {
        onActionClicked();
    }

    public void onInflateContent(ViewGroup rootLayout) {
    }

    /**
     * Showing marks the page dismissed, so the lifecycle callbacks leave it alone, and pauses the
     * timer and animation; hiding calls the timer's stop, resumes the animation and makes the page
     * active. The dismiss listeners in this package call this with false.
     */
    public final void setDialogVisible(boolean visible) {
        if (visible) {
            actionStatus = statusDismissed;
            pauseTimer();
            if (playView != null) {
                playView.pause();
            }
        } else {
            stopTimer();
            resumePlayback();
            actionStatus = statusActive;
        }
    }
}
