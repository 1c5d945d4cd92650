/*
 * Collects eighteen ImageViews from a view subtree into final fields, one per mark numbered 0 to
 * 11, with marks 6 through 11 each split into a first and a second view. bind looks up every id in
 * a fixed order and either passes all eighteen to the constructor or throws naming the first
 * missing one. It keeps no root reference and does not implement ViewBinding; EffectAreaBinding
 * builds one from its marks_root child.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FaceMarksBinding {
  /**
   * Fields are declared in lookup order, not numeric order: marks 8, 4, 6, 9, 7, 0, 1, 11, 3, 10,
   * 5, 2, with each first and second pair kept together.
   */
  @NonNull
  public final ImageView mark8First;

  @NonNull
  public final ImageView mark8Second;

  @NonNull
  public final ImageView mark4;

  @NonNull
  public final ImageView mark6First;

  @NonNull
  public final ImageView mark6Second;

  @NonNull
  public final ImageView mark9First;

  @NonNull
  public final ImageView mark9Second;

  @NonNull
  public final ImageView mark7First;

  @NonNull
  public final ImageView mark7Second;

  @NonNull
  public final ImageView mark0;

  @NonNull
  public final ImageView mark1;

  @NonNull
  public final ImageView mark11First;

  @NonNull
  public final ImageView mark11Second;

  @NonNull
  public final ImageView mark3;

  @NonNull
  public final ImageView mark10First;

  @NonNull
  public final ImageView mark10Second;

  @NonNull
  public final ImageView mark5;

  @NonNull
  public final ImageView mark2;

  /**
   * All eighteen parameters share the type ImageView, so type checking cannot catch a swapped
   * argument; the call in bind passes them in exactly this order, and a new mark has to be added
   * at the same position in both places.
   */
  public FaceMarksBinding(@NonNull ImageView mark8First, @NonNull ImageView mark8Second, @NonNull ImageView mark4, @NonNull ImageView mark6First, @NonNull ImageView mark6Second, @NonNull ImageView mark9First, @NonNull ImageView mark9Second, @NonNull ImageView mark7First, @NonNull ImageView mark7Second, @NonNull ImageView mark0, @NonNull ImageView mark1, @NonNull ImageView mark11First, @NonNull ImageView mark11Second, @NonNull ImageView mark3, @NonNull ImageView mark10First, @NonNull ImageView mark10Second, @NonNull ImageView mark5, @NonNull ImageView mark2) {
    this.mark8First = mark8First;
    this.mark8Second = mark8Second;
    this.mark4 = mark4;
    this.mark6First = mark6First;
    this.mark6Second = mark6Second;
    this.mark9First = mark9First;
    this.mark9Second = mark9Second;
    this.mark7First = mark7First;
    this.mark7Second = mark7Second;
    this.mark0 = mark0;
    this.mark1 = mark1;
    this.mark11First = mark11First;
    this.mark11Second = mark11Second;
    this.mark3 = mark3;
    this.mark10First = mark10First;
    this.mark10Second = mark10Second;
    this.mark5 = mark5;
    this.mark2 = mark2;
  }

  @NonNull
  public static FaceMarksBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that the failure path can name it.
    int id;
    missingId: {
      // Both views of each pair are required, so a layout that has a mark's first view but not its
      // second still fails the bind.
      id = R.id.mark8_first;
      ImageView mark8First = ViewBindings.findChildViewById(rootView, id);
      if (mark8First == null) {
        break missingId;
      }
      id = R.id.mark8_second;
      ImageView mark8Second = ViewBindings.findChildViewById(rootView, id);
      if (mark8Second == null) {
        break missingId;
      }
      id = R.id.mark4;
      ImageView mark4 = ViewBindings.findChildViewById(rootView, id);
      if (mark4 == null) {
        break missingId;
      }
      id = R.id.mark6_first;
      ImageView mark6First = ViewBindings.findChildViewById(rootView, id);
      if (mark6First == null) {
        break missingId;
      }
      id = R.id.mark6_second;
      ImageView mark6Second = ViewBindings.findChildViewById(rootView, id);
      if (mark6Second == null) {
        break missingId;
      }
      id = R.id.mark9_first;
      ImageView mark9First = ViewBindings.findChildViewById(rootView, id);
      if (mark9First == null) {
        break missingId;
      }
      id = R.id.mark9_second;
      ImageView mark9Second = ViewBindings.findChildViewById(rootView, id);
      if (mark9Second == null) {
        break missingId;
      }
      id = R.id.mark7_first;
      ImageView mark7First = ViewBindings.findChildViewById(rootView, id);
      if (mark7First == null) {
        break missingId;
      }
      id = R.id.mark7_second;
      ImageView mark7Second = ViewBindings.findChildViewById(rootView, id);
      if (mark7Second == null) {
        break missingId;
      }
      id = R.id.mark0;
      ImageView mark0 = ViewBindings.findChildViewById(rootView, id);
      if (mark0 == null) {
        break missingId;
      }
      id = R.id.mark1;
      ImageView mark1 = ViewBindings.findChildViewById(rootView, id);
      if (mark1 == null) {
        break missingId;
      }
      id = R.id.mark11_first;
      ImageView mark11First = ViewBindings.findChildViewById(rootView, id);
      if (mark11First == null) {
        break missingId;
      }
      id = R.id.mark11_second;
      ImageView mark11Second = ViewBindings.findChildViewById(rootView, id);
      if (mark11Second == null) {
        break missingId;
      }
      id = R.id.mark3;
      ImageView mark3 = ViewBindings.findChildViewById(rootView, id);
      if (mark3 == null) {
        break missingId;
      }
      id = R.id.mark10_first;
      ImageView mark10First = ViewBindings.findChildViewById(rootView, id);
      if (mark10First == null) {
        break missingId;
      }
      id = R.id.mark10_second;
      ImageView mark10Second = ViewBindings.findChildViewById(rootView, id);
      if (mark10Second == null) {
        break missingId;
      }
      id = R.id.mark5;
      ImageView mark5 = ViewBindings.findChildViewById(rootView, id);
      if (mark5 == null) {
        break missingId;
      }
      id = R.id.mark2;
      ImageView mark2 = ViewBindings.findChildViewById(rootView, id);
      if (mark2 == null) {
        break missingId;
      }
      // Reached only when all eighteen lookups returned non-null views.
      return new FaceMarksBinding(mark8First, mark8Second, mark4, mark6First, mark6Second, mark9First, mark9Second, mark7First, mark7Second, mark0, mark1, mark11First, mark11Second, mark3, mark10First, mark10Second, mark5, mark2);
    }
    // The first null lookup decides the message: if both mark3 and mark2 are absent, only mark3 is
    // reported, because it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
