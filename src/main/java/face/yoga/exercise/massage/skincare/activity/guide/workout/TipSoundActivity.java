/*
 * Sets up a workout tip screen whose layout is supplied by getLayoutId. initViews looks up the
 * views and fills the title and next-button text from string resources. It then picks a line limit
 * and top offset for the right-hand text from a text check and screen-size checks. Finally it
 * attaches a click listener, built with this activity, to the next text.
 */
package face.yoga.exercise.massage.skincare.activity.guide.workout;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.strings.NetUtils;

import base.BaseActivity;

import face.yoga.exercise.massage.skincare.R;

import listener.TipSoundNextClickListener;

import app.strings.StringDecoder;

import utils.ScreenUtils;
import tracking.TextChecks;

public final class TipSoundActivity extends BaseActivity {

    public TextView tipTitle;
    public TextView rightText;
    public TextView nextText;

    @Override
    public final void initViews() {
        ImageView backIv = findViewById(R.id.back_iv);
        tipTitle = findViewById(R.id.tip_title);
        rightText = findViewById(R.id.right_tv);
        nextText = findViewById(R.id.next_tv);
        // findViewById returns null when the layout lacks the id, so every use of these views is
        // null-guarded.
        if (tipTitle != null) {
            String _string = getResources().getString(2131886185);
            NetUtils.setFormattedText("", "", _string, _string, tipTitle);
        }
        if (nextText != null) {
            String _string = getResources().getString(2131886625);
            NetUtils.setFormattedText("", "", _string, _string, nextText);
        }
        // The same check decides both the line limit here and whether the upward shift below
        // applies: when it matches, the right text gets two lines and keeps its position;
        // otherwise it gets three lines.
        if (TextChecks.matches(StringDecoder.decode("", ""))) {
            if (rightText != null) rightText.setMaxLines(2);
        } else {
            if (rightText != null) rightText.setMaxLines(3);
        }
        if ((ScreenUtils.isSmallScreen(this) || ScreenUtils.isShortScreen(this)) && !TextChecks.matches(StringDecoder.decode("", ""))) {
            // Move the right text up by 16dp
            float marginTop = getResources().getDimension(R.dimen.dp_16);
            View view = rightText;
            ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
            ConstraintLayout.LayoutParams layoutParams = params instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) params : null;
            if (layoutParams != null) {
                // getDimension returns pixels as a float, and the cast truncates before negating;
                // for example, 16dp at density 2.625 is 42.0 px, giving a margin of -42.
                layoutParams.topMargin = -(int) marginTop;
            }
            View view2 = rightText;
            // Setting the params back makes the changed margin take effect on the next layout
            // pass.
            if (view2 != null) view2.setLayoutParams(layoutParams);
        }
        View view = nextText;
        if (view != null) view.setOnClickListener(new TipSoundNextClickListener(this));
    }

    @Override
    public final boolean isNotActionInfoPage() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_tip_sound;
    }

    /**
     * The body is empty and super is not called, so the system back button does not close this
     * screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
