/*
 * Binds an already inflated tree with a ConstraintLayout root to six named children looked up by
 * id. The private constructor leaves bind as the only way to create it, and there is no inflate
 * method, so the caller inflates the layout first.
 */
package id;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import face.yoga.exercise.massage.skincare.R;

/** The views of the ingredient photo confirm page (the two parts of the back label). */
public final class IngredientPart2ConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout imageRow;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView retakeButton;

  @NonNull
  public final TextView confirmButton;

  private IngredientPart2ConfirmBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout contentView,
      @NonNull LinearLayout imageRow, @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull TextView retakeButton, @NonNull TextView confirmButton) {
    this.rootLayout = rootLayout;
    this.contentView = contentView;
    this.imageRow = imageRow;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.retakeButton = retakeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IngredientPart2ConfirmBinding bind(@NonNull View root) {
    // Each findViewById call's generic return type is inferred from the matching constructor
    // parameter, so a view of a different class at one of these ids fails with a
    // ClassCastException. View.findViewById also checks the root itself before its descendants.
    return new IngredientPart2ConfirmBinding((ConstraintLayout) root,
        root.findViewById(R.id.part2_content), root.findViewById(R.id.part2_image_row),
        root.findViewById(R.id.part2_first_image), root.findViewById(R.id.part2_second_image),
        root.findViewById(R.id.part2_retake_button), root.findViewById(R.id.part2_confirm_button));
  }
}
