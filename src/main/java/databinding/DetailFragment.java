/*
 * Holds typed references to the views of a camera page whose root is a ConstraintLayout: a
 * PreviewView, a FrameLayout, a TextView, a rounded image view and three AppCompatImageViews. It
 * has no bind or inflate method, so whoever creates it must find every view and pass them all to
 * the constructor.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.makeramen.roundedimageview.RoundedImageView;

/** View binding of the cosmetic camera page (R.layout.cosmetic_camera_fragment). */
public final class DetailFragment implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivGuide;

  @NonNull
  public final FrameLayout frameClip;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final RoundedImageView ivPreviousPart;

  @NonNull
  public final AppCompatImageView ivCapture;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PreviewView previewView;

  /**
   * Assigns each argument to its field unchanged; the NonNull annotations are not checked at
   * runtime, so a null argument is stored as is.
   */
  public DetailFragment(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivGuide,
      @NonNull FrameLayout frameClip, @NonNull AppCompatImageView ivClose, @NonNull TextView tvHint,
      @NonNull RoundedImageView ivPreviousPart, @NonNull AppCompatImageView ivCapture,
      @NonNull ConstraintLayout rootLayout, @NonNull PreviewView previewView) {
    // rootView and rootLayout are accepted separately, so getRoot returns rootView even if the
    // caller passes a different ConstraintLayout as rootLayout.
    this.rootView = rootView;
    this.ivGuide = ivGuide;
    this.frameClip = frameClip;
    this.ivClose = ivClose;
    this.tvHint = tvHint;
    this.ivPreviousPart = ivPreviousPart;
    this.ivCapture = ivCapture;
    this.rootLayout = rootLayout;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
