/*
 * Full-screen loading dialog that plays a Lottie animation. Once delay milliseconds have passed
 * after creation, it calls the optional TimeoutListener and closes itself one second later through
 * DismissRunnable. delay must be set before the dialog is first shown, since onCreate reads it
 * once to schedule the timer; timeoutListener is read only when the timer fires.
 */
package update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.LottieView;

import face.yoga.exercise.massage.skincare.R;

public final class LoadingDialog extends Dialog {

    /**
     * Milliseconds from creation to the timeout; 0 runs the timeout on the next main-loop pass.
     */
    public int delay;
    public TimeoutListener timeoutListener;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Any error from closing is printed instead of thrown, so the delayed DismissRunnable cannot
     * crash the app.
     */
    @Override
    public final synchronized void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_full_loading);
        LottieView lV = findViewById(R.id.lv);
        if (lV != null) {
            lV.setLottiePath("ad_full_loading.json");
            lV.setVisibility(View.VISIBLE);
            // If the animation fails to start, the animation view is hidden and the dialog still
            // shows.
            try {
                lV.a.setVisibility(View.VISIBLE);
                lV.a.setEnabled(true);
                lV.a.setProgress(0.0f);
                lV.a.playAnimation();
            } catch (Exception e) {
                lV.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
        // After the delay, notify the listener and close the dialog a second later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                LoadingDialog onTimeoutInner = LoadingDialog.this;
                // A dialog that was closed before the timer fires skips both the callback and the
                // second close.
                if (!onTimeoutInner.isShowing()) {
                    return;
                }
                TimeoutListener timeoutListener = onTimeoutInner.timeoutListener;
                if (timeoutListener != null) {
                    timeoutListener.onTimeout();
                }
                new Handler(Looper.getMainLooper()).postDelayed(new DismissRunnable(onTimeoutInner), 1000L);
            }
        }, delay);
    }

    @Override
    public final void onStart() {
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // -1 is MATCH_PARENT, so the transparent window fills the screen.
            getWindow().setLayout(-1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
