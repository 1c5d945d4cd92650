/*
 * Holds the four views of a plan day cell: the cover image, the day text, and the finished and
 * past marks. Only bind is offered, so the caller inflates the layout itself. bind looks up the
 * ids in order, throws a NullPointerException naming the first missing one, and casts the root to
 * FrameLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class PlanDayItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dayCover;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageView finished;

  @NonNull
  public final ImageView past;

  public PlanDayItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView dayCover, @NonNull TextView dayText, @NonNull ImageView finished, @NonNull ImageView past) {
    this.rootView = rootView;
    this.dayCover = dayCover;
    this.dayText = dayText;
    this.finished = finished;
    this.past = past;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanDayItemBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the missing view's id for the message below.
    missingId: {
      id = R.id.plan_day_cover;
      ImageView dayCover = ViewBindings.findChildViewById(rootView, id);
      if (dayCover == null) {
        break missingId;
      }
      id = R.id.plan_day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }
      id = R.id.plan_day_finished;
      ImageView finished = ViewBindings.findChildViewById(rootView, id);
      if (finished == null) {
        break missingId;
      }
      id = R.id.plan_day_past;
      ImageView past = ViewBindings.findChildViewById(rootView, id);
      if (past == null) {
        break missingId;
      }
      // The root is cast rather than looked up, so a root other than a FrameLayout throws
      // ClassCastException.
      return new PlanDayItemBinding((FrameLayout) rootView, dayCover, dayText, finished, past);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
