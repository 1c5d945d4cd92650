/*
 * Binds the views of an action list layout: bind looks up the count text, the title text and the
 * recycler under a given root and keeps them with that root as a RelativeLayout. The lookups run
 * in a fixed order, and the first one that finds nothing stops binding with an error that names
 * that view's id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Takes the count text before the root, unlike the order of the fields; bind passes them in this
   * order.
   */
  public ActionListBinding(@NonNull TextView countText, @NonNull RelativeLayout rootView, @NonNull TextView titleText, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.countText = countText;
    this.titleText = titleText;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break as soon as a view is missing; id then still holds the id
    // that failed, which the message after the block reads.
    missingId: {
      id = R.id.count_text_2;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.action_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.recycler_2;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // The root itself is cast here, so a root of another type fails with a ClassCastException
      // rather than the missing-view error.
      return new ActionListBinding(countText, (RelativeLayout) rootView, titleText, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
