/*
 * Exposes one title TextView from a row view whose root is a LinearLayout; bind fetches it by id
 * and throws if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class NeedListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * The title comes before the root in this argument list, unlike the other bindings here, so
   * direct callers must pass them in this order.
   */
  public NeedListBinding(@NonNull TextView titleText, @NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NeedListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.need_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The root itself is cast, so a root that is not a LinearLayout fails here with a
      // ClassCastException rather than the missing-view error.
      return new NeedListBinding(titleText, (LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
