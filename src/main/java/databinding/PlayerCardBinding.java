/*
 * Binds a ConstraintLayout-rooted card holding an ActionPlayView, an ImageView stored as
 * playButton and a plain shadeView. bind looks the three up in a fixed order and constructs the
 * binding only when every lookup succeeds. Otherwise it throws a NullPointerException carrying the
 * resource name of the first id that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.ui.widget.play.ActionPlayView;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class PlayerCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionPlayView playView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final View shadeView;

  public PlayerCardBinding(@NonNull ConstraintLayout rootView, @NonNull ActionPlayView playView, @NonNull ImageView playButton, @NonNull View shadeView) {
    this.rootView = rootView;
    this.playView = playView;
    this.playButton = playButton;
    this.shadeView = shadeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.play_view_2;
      ActionPlayView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }
      // playButton is filled from R.id.image_view_2, so the layout must keep that id on this
      // image.
      id = R.id.image_view_2;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }
      id = R.id.shade_view;
      View shadeView = ViewBindings.findChildViewById(rootView, id);
      if (shadeView == null) {
        break missingId;
      }
      return new PlayerCardBinding((ConstraintLayout) rootView, playView, playButton, shadeView);
    }
    // Reached only through a break, so id is the last one assigned: with play_view_2 and
    // image_view_2 present but shade_view absent, the message names shade_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
