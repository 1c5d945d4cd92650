/*
 * Shows an exit prompt dialog with a rotating or random message and reports the user's choice
 * through an ExitDialogListener. show advances a static counter while ads are enabled, and
 * onCreateView later reads that counter as the message index, so show must run first for the new
 * index to appear. onCreateView builds the message list, sizes the dialog from the screen,
 * inflates the layout and routes the four buttons to onClick, which logs an event and calls the
 * listener. Dismissal reaches the listener through onDismiss.
 */
package app.ui.dialog;

import face.yoga.exercise.massage.skincare.R;
import app.analytics.AdController;
import app.core.EventLogger;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Random;

public class ExitDialogFragment extends DialogFragment implements View.OnClickListener {

	@Override
	public void show(FragmentManager manager, String tag) {
		if (AdController.enabled) {
		    // The counter cycles 0 to 5: at 5 it becomes 6 and is reset to 0. It advances even
		    // when the dialog is not shown below.
		    sPromptCounter++;
		    if (sPromptCounter >= 6)
		        sPromptCounter = 0;
		}

		if (manager != null) {
			Dialog dialog = getDialog();
			// Skips showing when this fragment's dialog is already on screen; failures from show
			// are printed instead of thrown.
			if (dialog == null || !dialog.isShowing()) {
				try {
					EventLogger.logEvent(getActivity(), "DialogExerciseExit", "show");
					super.show(manager, tag);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	@Override
	public void dismiss() {
		try {
			Dialog dialog = getDialog();
			// Uses the state-loss-tolerant dismiss, and only while the dialog is showing, so
			// repeated calls do nothing.
			if (dialog != null && dialog.isShowing()) {
				dismissAllowingStateLoss();
			}
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores clicks once the fragment is detached, since each branch passes getActivity to
		// the logger.
		if (!isAdded()) {
			return;
		}
		int id = v.getId();
		// Close and continue both report onClose and dismiss; quit and snooze only notify the
		// listener and leave dismissing to it.
		if (id == R.id.dialog_exercise_exit_close) {
			// 关闭对话框
			EventLogger.logEvent(getActivity(), "click", "DialogExerciseExit_click_close");
			if (listener != null) {
				listener.onClose();
			}
			dismiss();
		} else if (id == R.id.dialog_exercise_exit_quit) {
			// 退出
			EventLogger.logEvent(getActivity(), "click", "DialogExerciseExit_click_quit");
			if (listener != null) {
				listener.onQuit();
			}
		} else if (id == R.id.dialog_exercise_exit_snooze) {
			EventLogger.logEvent(getActivity(), "click", "DialogExerciseExit_click_snooze");
			if (listener != null) {
				listener.onSnooze();
			}
		} else if (id == R.id.dialog_exercise_exit_continue) {
			// 继续锻炼
			EventLogger.logEvent(getActivity(), "click", "DialogExerciseExit_click_continue");
			if (listener != null) {
				listener.onClose();
			}
			dismiss();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Six messages are always present and a seventh only for English locales, so the counter's
		// range 0 to 5 is always a valid index.
		messageIds.add(R.string.exercise_exit_message_1);
		messageIds.add(R.string.exercise_exit_message_2);
		messageIds.add(R.string.exercise_exit_message_3);
		messageIds.add(R.string.exercise_exit_message_4);
		messageIds.add(R.string.exercise_exit_message_5);
		messageIds.add(R.string.exercise_exit_message_6);
		try {
			Context context = getContext();
			String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
			if (TextUtils.equals(language, "en")) {
				messageIds.add(R.string.exercise_exit_message_7);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		int windowWidth = getResources().getDisplayMetrics().widthPixels;
		int windowHeight = getResources().getDisplayMetrics().heightPixels;

		// Size is computed only when a dimension is still zero: a 1080 by 1920 screen gives 945 by
		// 1344, while screens 480 px wide or less use 90 percent of each, so 480 by 800 gives 432
		// by 720.
		if (dialogHeight == 0 || dialogWidth == 0) {
			dialogWidth = windowWidth * 7 / 8;
			dialogHeight = windowHeight * 70 / 100;
			if (windowWidth <= 480) {
				dialogWidth = windowWidth * 9 / 10;
				dialogHeight = windowHeight * 90 / 100;
			}
		}

		View content = null;
		try {
			content = LayoutInflater.from(getActivity()).inflate(R.layout.activity_exercise_exit_dialog, container);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

		if (content != null) {
			RelativeLayout top = content.findViewById(R.id.dialog_exercise_exit_top);
			TextView message = content.findViewById(R.id.dialog_exercise_exit_message);
			// A random index over all 6 or 7 entries; with ads enabled the counter replaces it, so
			// messages cycle in order and the seventh is never chosen.
			int resId = new Random().nextInt(messageIds.size());
			if (AdController.enabled)
			    resId = sPromptCounter;
			message.setText(getString(messageIds.get(resId)));

			ImageView imageView = content.findViewById(R.id.dialog_exercise_exit_image);
			content.findViewById(R.id.dialog_exercise_exit_close).setOnClickListener(this);
			content.findViewById(R.id.dialog_exercise_exit_quit).setOnClickListener(this);
			content.findViewById(R.id.dialog_exercise_exit_continue).setOnClickListener(this);

			TextView snooze = content.findViewById(R.id.dialog_exercise_exit_snooze);
			snooze.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			snooze.getPaint().setAntiAlias(true);
			snooze.setOnClickListener(this);
			try {
				imageView.setImageResource(R.drawable.blour_exercise_exit_bg);
			} catch (Throwable t) {
				t.printStackTrace();
			}

			// The computed size goes to the top container of the layout, not to the dialog window.
			top.getLayoutParams().width = dialogWidth;
			top.getLayoutParams().height = dialogHeight;

			isAdded();
			Window window = getDialog().getWindow();
			window.setBackgroundDrawableResource(R.color.dialog_exercise_exit_bg);
			window.requestFeature(1);
		}
		return content;
	}

	public int dialogHeight;
	public int dialogWidth;
	public ExitDialogListener listener;
	public final ArrayList<Integer> messageIds = new ArrayList<>();
	public static int sPromptCounter = 0;

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The listener is told before the framework's own dismiss handling runs.
		if (listener != null) {
			listener.dismiss();
		}
		super.onDismiss(dialog);
	}

	public interface ExitDialogListener {
		void onQuit();
		void onClose();
		void onSnooze();
		void dismiss();
	}
}
