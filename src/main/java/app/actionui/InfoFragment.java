/*
 * Information page for the current action. initData reads the action and tip from the session,
 * builds the title, an optional alternation subtitle and the description, binds the frame
 * animation and progress bar, then chooses between the animation and an embedded help video.
 * watchStatus records which of the two shows; it survives recreation through saved state and can
 * be preset through arguments. The toggle button loads a YoutubePlayer into watchPanel, whose
 * WatchTimerListener falls back to the animation on error, and the exit button posts
 * DislikeClosedEvent. The player is paused in onStop and released in onDestroy.
 */
package app.actionui;

import face.yoga.exercise.massage.skincare.R;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.events.DislikeClosedEvent;
import org.greenrobot.eventbus.EventBus;
import app.storage.YoutubePlayer;
import app.text.TextFormatter;
import app.workout.WorkoutMapper;
import app.workout.session.CoachTip;

import com.google.android.ui.widget.play.ActionPlayView;
import com.google.gson.avo.ActionFrames;
import com.google.gson.avo.ActionListVo;

public class InfoFragment extends ActionFragment implements View.OnClickListener {
    /**
     * Values of watchStatus; package visible so WatchTimerListener can reset it.
     */
    static final int status_none = 0;
    static final int status_playing = 1;

    public ConstraintLayout rootLayout;
    public ActionFrames frames;
    public String titleText;
    public String subtitleText;
    public String descText;
    public String helpText;
    public ActionListVo actionVo;

    public TextView titleView;
    public TextView subtitleView;
    public TextView descView;
    public ViewGroup layoutContainer;

    public View exitButton;
    public View toggleButton;
    public ImageView toggleIcon;
    public TextView statusText;

    public ViewGroup watchPanel;

    /**
     * Created by startTimer and reused while it exists; set back to null only when released.
     */
    public YoutubePlayer watchTimer;
    public boolean hasProgress;
    public int watchStatus = status_none;
    /**
     * Taken from the session's hasSoundTip; picks seconds over repetition counts in the title and
     * drops the alternation subtitle.
     */
    public boolean isTimeBased;

    @Override
    public void initViews() {
        this.playView = (ActionPlayView) findView(R.id.play_info);
        this.progressContainer = (LinearLayout) findView(R.id.progress_container_1);
        this.progressBar = (ProgressBar) findView(R.id.play_progress_1);
        this.exitButton = findView(R.id.btn_exit_info);
        this.titleView = (TextView) findView(R.id.panel_action_name);
        this.subtitleView = (TextView) findView(R.id.panel_action_alternation);
        this.descView = (TextView) findView(R.id.panel_action_summary);
        this.layoutContainer = (ViewGroup) findView(R.id.layout_frame_info);
        this.toggleButton = findView(R.id.btn_toggle_help);
        this.toggleIcon = (ImageView) findView(R.id.info_toggle_icon);
        this.statusText = (TextView) findView(R.id.info_status_text);
        this.watchPanel = (ViewGroup) findView(R.id.layout_web_help);
        this.rootLayout = (ConstraintLayout) findView(R.id.fragment_info_container);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // super fills actionSession from the host, and every session read below depends on it.
        super.initData(savedInstanceState);
        Bundle args = getArguments();
        // Saved state wins over the info_watch_status argument, which wins over the none default.
        if (savedInstanceState != null) {
            watchStatus = savedInstanceState.getInt("state_watch_status");
        } else if (args != null) {
            watchStatus = args.getInt("info_watch_status", status_none);
        } else {
            watchStatus = status_none;
        }

        CoachTip currentTip = actionSession.getCurrentTip(false);
        actionVo = actionSession.getCurrentAction(false);

        isTimeBased = actionSession.hasSoundTip();
        // Alternating count-based actions show the count halved with integer division: time 15
        // gives x 7.
        if (currentTip.alternation && !isTimeBased) {
            subtitleText = getString(R.string.txt_workout_alternation) + " x " + actionVo.time / 2;
        } else {
            subtitleText = null;
        }

        // A count-based title is the tip name, x and the count; a time-based title is rebuilt
        // through TextFormatter with an s unit.
        titleText = currentTip.name + " x " + actionVo.time;
        if (isTimeBased) {
            titleText = TextFormatter.appendValue(new StringBuilder().append(currentTip.name).append(" "), "s", actionVo.time);
        }

        descText = currentTip.introduce;
        // An empty video url later hides the toggle and keeps the animation in view.
        this.helpText = actionSession.getVideoUrl();
        frames = actionSession.getActionFrames(actionSession.getCurrentAction(false).actionId);
        hasProgress = true;

        // The subclass hook runs after the texts are computed but before any view is filled.
        onInflateContent(rootLayout);

        if (playView != null && frames != null) {
            playView.setPlayer(getPlayer(frames));
            playView.setActionFrames(frames);
        }
        if (exitButton != null) {
            exitButton.setOnClickListener(this);
        }
        if (titleView != null) {
            titleView.setText(titleText);
        }
        if (subtitleView != null) {
            if (!TextUtils.isEmpty(subtitleText)) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(subtitleText);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
        if (descView != null) {
            descView.setText(descText);
        }
        if (playView != null) {
            playView.setOnClickListener(this);
        }
        // The progress views are made visible here, then populateProgress fills them on a later
        // UI-thread pass.
        if (hasProgress) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (progressContainer != null) {
                progressContainer.setVisibility(View.VISIBLE);
            }
            populateProgress(progressBar, progressContainer);
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (progressContainer != null) {
                progressContainer.setVisibility(View.GONE);
            }
        }
        if (toggleButton != null) {
            // Without a help url the toggle is hidden but keeps its space, and the method returns
            // in the start state even if watchStatus was restored as playing.
            if (TextUtils.isEmpty(helpText)) {
                toggleButton.setVisibility(View.INVISIBLE);
                showStartState();
                return;
            } else {
                toggleButton.setVisibility(View.VISIBLE);
                toggleButton.setOnClickListener(this);
            }
        }
        // A restored or preset playing state reopens the video at once.
        if (watchStatus == status_none) {
            showStartState();
        } else {
            showWatchingState();
            startTimer();
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exit_info) {
            onActionClicked();
        } else if (id == R.id.btn_toggle_help) {
            // The toggle flips watchStatus; switching back to none only pauses the player, so the
            // next toggle reuses it through startTimer.
            if (watchStatus == status_none) {
                watchStatus = status_playing;
                showWatchingState();
                startTimer();
            } else {
                watchStatus = status_none;
                showStartState();
                if (watchTimer != null) {
                    watchTimer.pause();
                }
            }
        }
    }

    @Override
    public void onActionClicked() {
        EventBus.getDefault().post(new DislikeClosedEvent());
    }

    public void showWatchingState() {
        // Returns when detached because getString needs a context; otherwise it shows the stop
        // label, icon and background and swaps the animation for the video panel.
        if (!isAdded()) return;
        if (statusText != null) {
            statusText.setText(getString(R.string.txt_workout_stop));
        }
        if (toggleIcon != null) {
            toggleIcon.setImageResource(R.drawable.ic_material_stop);
        }
        if (toggleButton != null) {
            toggleButton.setBackgroundResource(R.drawable.bg_action_watch_stop);
        }
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }
        if (watchPanel != null) {
            watchPanel.setVisibility(View.VISIBLE);
        }
    }

    public void showStartState() {
        // Reverse of showWatchingState: watch label, icon and background, video panel gone and
        // animation visible.
        if (!isAdded()) return;
        if (statusText != null) {
            statusText.setText(getString(R.string.txt_workout_watch));
        }
        if (toggleIcon != null) {
            toggleIcon.setImageResource(R.drawable.ic_material_watch);
        }
        if (toggleButton != null) {
            toggleButton.setBackgroundResource(R.drawable.bg_action_watch);
        }
        if (watchPanel != null) {
            watchPanel.setVisibility(View.GONE);
        }
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
    }

    public final void startTimer() {
        if (!isAdded() || getActivity() == null) return;
        // With a player already made, only the views are switched back to the video.
        if (watchTimer != null) {
            showWatchingState();
            return;
        }
        // The player gets the action id, the help url and a label taken from WorkoutMapper.phase:
        // 0 ready, 1 exe, 2 rest, any other value empty.
        watchTimer = new YoutubePlayer(getActivity(), actionVo.actionId, helpText, WorkoutMapper.phase == 0 ? "ready" : WorkoutMapper.phase == 1 ? "exe" : WorkoutMapper.phase == 2 ? "rest" : "");
        watchTimer.load(watchPanel, new WatchTimerListener(this));
    }

    @Override
    public final Animation getSlideAnimation(int switchDirection, boolean slideIn) {
        return null;
    }

    @Override
    public final String getPageName() {
        return "Info";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pausing on stop keeps the video from playing while the page is off screen; the player is
        // kept for reuse.
        if (watchTimer != null) {
            watchTimer.pause();
        }
    }

    @Override
    public final void onDestroy() {
        // The base teardown runs first, then the player is released and the field cleared, so a
        // later startTimer would build a new one.
        super.onDestroy();
        if (watchTimer != null) {
            watchTimer.release();
            this.watchTimer = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only watchStatus is added to what the base class saves; initData reads it back from this
        // key.
        outState.putInt("state_watch_status", watchStatus);
    }
}
