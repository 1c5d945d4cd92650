package tips;

import android.view.View;

/** A tap on a tip: tells its listener the tip was opened. */
public final class DauTracker implements View.OnClickListener {
    private final BaseFragment tip;

    public DauTracker(BaseFragment tip) {
        this.tip = tip;
    }

    @Override
    public void onClick(View view) {
        if (tip.listener != null) {
            tip.listener.onClick(tip.getTipsId());
        }
    }
}
