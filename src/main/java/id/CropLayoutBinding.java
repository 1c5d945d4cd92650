/*
 * Binds the crop_layout screen. bind finds nine required child views by id in a fixed order and
 * gives them to the constructor together with the root, which fills two fields. inflate builds the
 * layout and ends in bind. The first view not found is reported by its resource name in a
 * NullPointerException.
 */
package id;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.makeramen.roundedimageview.RoundedImageView;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.cropper.CropImageView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class CropLayoutBinding implements ViewBinding {
  /**
   * The same object as rootLayout; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final AppCompatImageView doneButton;

  @NonNull
  public final RoundedImageView previewImage;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final CropImageView cropImageView;

  /**
   * Not looked up by id: it is the root cast to ConstraintLayout, so rootLayout and getRoot() give
   * the same view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public CropLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull ImageView backButton, @NonNull ImageView closeButton, @NonNull TextView hintText, @NonNull ConstraintLayout bottomContainer, @NonNull AppCompatImageView doneButton, @NonNull RoundedImageView previewImage, @NonNull TextView tipText, @NonNull CropImageView cropImageView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.hintText = hintText;
    this.bottomContainer = bottomContainer;
    this.doneButton = doneButton;
    this.previewImage = previewImage;
    this.tipText = tipText;
    this.cropImageView = cropImageView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not applied until
   * the caller adds it somewhere.
   */
  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when attaching, so inflate returns the layout root that bind needs
    // instead of the parent.
    View root = inflater.inflate(R.layout.crop_layout, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated crop_layout view; its root must be a ConstraintLayout, or the casts
   * below throw ClassCastException after all the lookups pass.
   */
  @NonNull
  public static CropLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id keeps the id under test, so the break out of this block leaves it naming the first
    // missing view; nothing after that view is looked up.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.done_button;
      AppCompatImageView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.preview_image;
      RoundedImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The view at crop_image_view must be the app's CropImageView; another class there fails
      // this assignment with ClassCastException rather than with the missing-view error.
      id = R.id.crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // Reached only when all nine lookups succeed; rootView is passed twice, once as the root and
      // once as rootLayout.
      return new CropLayoutBinding((ConstraintLayout) rootView, titleText, backButton, closeButton, hintText, bottomContainer, doneButton, previewImage, tipText, cropImageView, rootLayout);
    }
    // For a missing tip_text the message would end package:id/tip_text, the package, type and
    // entry of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
