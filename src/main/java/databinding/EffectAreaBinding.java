/*
 * Binds two text views and a nested FaceMarksBinding found under a given root view. bind looks
 * them up in order, builds the marks binding from the marks_root subtree, and throws naming the
 * first id it cannot find. It does not implement ViewBinding and keeps no reference to the root,
 * so the caller must hold on to the root view itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class EffectAreaBinding {
  @NonNull
  public final TextView effectText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FaceMarksBinding marks;

  public EffectAreaBinding(@NonNull TextView effectText, @NonNull TextView titleText, @NonNull FaceMarksBinding marks) {
    this.effectText = effectText;
    this.titleText = titleText;
    this.marks = marks;
  }

  @NonNull
  public static EffectAreaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.effect_text;
      TextView effectText = ViewBindings.findChildViewById(rootView, id);
      if (effectText == null) {
        break missingId;
      }
      id = R.id.effect_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.marks_root;
      // The marks subtree is found only after both text views exist.
      View marksRoot = ViewBindings.findChildViewById(rootView, id);
      if (marksRoot == null) {
        break missingId;
      }
      // FaceMarksBinding.bind then runs on the marks_root subtree and throws on its own if any of
      // its eighteen mark views is absent.
      FaceMarksBinding marks = FaceMarksBinding.bind(marksRoot);
      return new EffectAreaBinding(effectText, titleText, marks);
    }
    // Reports only the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
