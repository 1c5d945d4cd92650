/*
 * Restyles an option fragment when its switch changes. Checked sets the anchor view's background
 * to bg_progress and the current option's text to white; unchecked sets bg_oval_white and
 * tint_color text. A selectedOption of 0 styles option1View and any other value styles
 * option2View, so only one label changes per call. Each view is null-checked.
 */
package app.guide2;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import face.yoga.exercise.massage.skincare.R;

public final class ColorSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final OptionFragment owner;

    public ColorSwitchListener(OptionFragment optionFragment) {
        this.owner = optionFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        OptionFragment optionFragment = this.owner;
        if (isChecked) {
            View anchorView = optionFragment.anchorView;
            if (anchorView != null) {
                anchorView.setBackgroundResource(R.drawable.bg_progress);
            }
            // Colours are resolved through the Context, so when the fragment returns no Context
            // the background still changes but the text keeps its old colour.
            Context ctx = optionFragment.getContext();
            if (ctx != null) {
                // Only the label for the current option is recoloured. The other label keeps
                // whatever colour it had, so the two can differ after selectedOption changes.
                if (optionFragment.selectedOption == 0) {
                    TextView textView = optionFragment.option1View;
                    if (textView != null) {
                        textView.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                    }
                } else {
                    TextView optionView = optionFragment.option2View;
                    if (optionView != null) {
                        optionView.setTextColor(ContextCompat.getColor(ctx, R.color.white));
                    }
                }
            }
        } else {
            View anchorView = optionFragment.anchorView;
            if (anchorView != null) {
                anchorView.setBackgroundResource(R.drawable.bg_oval_white);
            }
            Context ctx2 = optionFragment.getContext();
            if (ctx2 != null) {
                if (optionFragment.selectedOption == 0) {
                    TextView option1View = optionFragment.option1View;
                    if (option1View != null) {
                        option1View.setTextColor(ContextCompat.getColor(ctx2, R.color.tint_color));
                    }
                } else {
                    TextView option2View = optionFragment.option2View;
                    if (option2View != null) {
                        option2View.setTextColor(ContextCompat.getColor(ctx2, R.color.tint_color));
                    }
                }
            }
        }
    }
}
