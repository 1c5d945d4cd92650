/*
 * Pause page: initViews finds the views, and initData, once the session has a current action and
 * tip, binds the frame animation, the name, the time or count, the round position and the progress
 * bar. Its click handlers only post EventBus events (ResumeEvent, ShowFragEvent, HintEvent), and
 * it turns off the base slide animation.
 */
package app.actionui;

import face.yoga.exercise.massage.skincare.R;
import app.barcode.TimeFormatter;
import app.event.HintEvent;
import app.event.ResumeEvent;
import app.events.ShowFragEvent;
import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.ui.widget.play.ActionPlayView;
import com.google.gson.avo.ActionFrames;

public class PauseFragment extends ActionFragment implements View.OnClickListener {
    public TextView actionView;
    public TextView hintView;
    public TextView nameView;
    public ViewGroup container;
    public View nextButton;
    public TextView timeView;
    public TextView countView;

    @Override
    public final void initViews() {
        this.progressBar = (ProgressBar) findView(R.id.play_progress_2);
        this.progressContainer = (LinearLayout) findView(R.id.progress_container_2);
        this.actionView = (TextView) findView(R.id.action_name_pause);
        this.nameView = (TextView) findView(R.id.action_name);
        this.playView = (ActionPlayView) findView(R.id.play_action_pause);
        CardView playCard = (CardView) findView(R.id.play_area_pause);

        this.container = (ViewGroup) findView(R.id.layout_container_pause);
        this.nextButton = findView(R.id.btn_continue_pause);
        this.hintView = (TextView) findView(R.id.pause_hint);
        this.timeView = (TextView) findView(R.id.action_reps);
        this.countView = (TextView) findView(R.id.action_stage);
    }

    @Override
    public final Animation getSlideAnimation(int switchDirection, boolean slideIn) {
        return null;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        System.currentTimeMillis();
        try {
            // Any failure while setting the background, including a missing container, is printed
            // and setup carries on.
            container.setBackgroundResource(R.drawable.gradient_corner);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Without a current action and tip nothing is bound and no click listener is set.
        if (!isSessionReady()) return;
        try {
            // Running out of memory while loading frames leaves the animation empty, but the rest
            // of the page is still filled.
            ActionFrames actionFrames = actionSession.getActionFrames(actionSession.getCurrentAction(false).actionId);
            playView.setPlayer(getPlayer(actionFrames));
            playView.setActionFrames(actionFrames);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        if (actionView != null) {
            actionView.setOnClickListener(this);
        }
        if (nameView != null) {
            nameView.setText(actionSession.getCurrentTip(false).name);
        }
        if (timeView != null) {
            String timeText;
            // Time-based sessions show the duration formatted from milliseconds, so a time of 30
            // is passed as 30000; other sessions show x and the repetition count.
            if (actionSession.hasSoundTip()) {
                timeText = TimeFormatter.format(actionSession.getCurrentAction(false).time * 1000);
            } else {
                timeText = "x " + actionSession.getCurrentAction(false).time;
            }
            timeView.setText(timeText);
        }
        if (countView != null) {
            int sumCount = actionSession.actionList.size();
            // The round position is one-based: actionIndex 2 of 8 actions reads 3/8 after the
            // round label.
            countView.setText(getString(R.string.switch_round) + " " + (actionSession.actionIndex + 1) + "/" + String.valueOf(sumCount));
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        if (hintView != null) {
            hintView.setOnClickListener(this);
        }

        populateProgress(progressBar, progressContainer);
    }

    @Override
    public final void onActionClicked() {
        EventBus.getDefault().post(new ResumeEvent());
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Tapping the action name resumes, as onActionClicked does.
        if (id == R.id.action_name_pause) {
            EventBus.getDefault().post(new ResumeEvent());
        } else if (id == R.id.btn_continue_pause) {
            EventBus.getDefault().post(new ShowFragEvent());
        } else if (id == R.id.pause_hint) {
            EventBus.getDefault().post(new HintEvent());
        }
    }

    @Override
    public final String getPageName() {
        return "Pause";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_pause;
    }
}
