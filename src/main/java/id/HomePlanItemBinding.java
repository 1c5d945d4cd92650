/*
 * Holds the seven views of a plan card exactly as the caller passes them. There is no inflate or
 * bind step and it does not implement ViewBinding, so whatever creates it must match each field to
 * the right view.
 */
package id;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** The views of one plan card of the home plan chooser. */
public final class HomePlanItemBinding {
  @NonNull
  public final View root;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView levelView;

  @NonNull
  public final ProgressBar progressBar;

  public HomePlanItemBinding(@NonNull View root, @NonNull ImageView coverImage, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView nameView, @NonNull TextView levelView,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.coverImage = coverImage;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.nameView = nameView;
    this.levelView = levelView;
    this.progressBar = progressBar;
  }
}
