package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The hint shown over an exercise page while it is paused; closing it tells the page through
 * its {@link DismissListener}.
 */
public class HintDialog extends Dialog {

    /** Told when the hint is closed. */
    public interface DismissListener {
        void onDismiss();
    }

    public DismissListener dismissCallback;

    public HintDialog(Context context) {
        super(context);
        setOnDismissListener(new app.ui.dialog.DismissListener(this));
    }

    public DismissListener getListener() {
        return dismissCallback;
    }

    public void setListener(DismissListener listener) {
        dismissCallback = listener;
    }

    public DismissListener getDismissListener() {
        return dismissCallback;
    }

    public void setDismissListener(DismissListener listener) {
        dismissCallback = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView close = new TextView(getContext());
        close.setText(android.R.string.ok);
        close.setGravity(Gravity.CENTER);
        close.setPadding(pad, pad / 2, pad, pad / 2);
        close.setOnClickListener(v -> dismiss());
        root.addView(close, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
