package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import face.yoga.exercise.massage.skincare.R;
import holders.GuideUnPayItemHolder;

/** The views of one training card of the unpaid-guide tip. */
public final class TrainingCardBinding extends GuideUnPayItemHolder {

  private TrainingCardBinding(@NonNull View root, @NonNull ImageView iconView, @NonNull TextView daysLeftView,
      @NonNull TextView hintView, @NonNull TextView nameView, @NonNull TextView levelView,
      @NonNull ProgressBar progressBar) {
    super(root, iconView, daysLeftView, hintView, nameView, levelView, progressBar);
  }

  @NonNull
  public View getRoot() {
    return itemView;
  }

  @NonNull
  public static TrainingCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.tv_day;
      TextView daysLeftView = rootView.findViewById(id);
      if (daysLeftView == null) {
        break missingId;
      }
      id = R.id.tv_hint;
      TextView hintView = rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }
      id = R.id.tv_level;
      TextView levelView = rootView.findViewById(id);
      if (levelView == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      return new TrainingCardBinding(rootView, iconView, daysLeftView, hintView, nameView, levelView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
