/*
 * Binds a layout with a LinearLayout root holding two rounded image views and a text label. bind
 * looks up first_icon, second_icon and label_text_2 in that order and throws naming the first one
 * it cannot find. There is no inflate method, so callers bind a tree they have already inflated.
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
import com.makeramen.roundedimageview.RoundedImageView;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ModeSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView firstIcon;

  @NonNull
  public final RoundedImageView secondIcon;

  @NonNull
  public final TextView labelText;

  public ModeSwitchBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView firstIcon, @NonNull RoundedImageView secondIcon, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_icon;
      // Both icons share one rounded image view type, so swapping their ids would still compile
      // but bind them the other way round.
      RoundedImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }
      id = R.id.second_icon;
      RoundedImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }
      id = R.id.label_text_2;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ModeSwitchBinding((LinearLayout) rootView, firstIcon, secondIcon, labelText);
    }
    // If label_text_2 alone is missing, id holds R.id.label_text_2 and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
