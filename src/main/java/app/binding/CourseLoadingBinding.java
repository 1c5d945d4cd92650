/*
 * Binds the views of the course loading layout to typed fields, so screens can use them without
 * lookups. inflate builds the layout without attaching it, adds it to the parent only when asked,
 * and hands the root to bind. bind finds each required child by id in a fixed order and stops at
 * the first one missing, throwing a NullPointerException that names that id's resource. The root
 * itself must be a ConstraintLayout and is kept twice, as rootView and rootLayout. The title and
 * subtitle views are looked up separately in the constructor and are not among the views that bind
 * checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * As a ViewBinding, getRoot hands the layout's top view to the screen that sets it as content or
 * returns it as a fragment's view.
 */
public final class CourseLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView closeImage;

  /**
   * The same object as rootView, kept under a second name.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final AppCompatTextView tvBack;

  @NonNull
  public final TextView loadingTip;

  @NonNull
  public final AppCompatTextView startButton;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Receives the views bind has already found. titleView and subtitleView are not parameters; they
   * are found here in rootView's tree, also when the binding is built directly.
   */
  public CourseLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull View backgroundView, @NonNull ProgressBar progressBar, @NonNull ImageView coverImage, @NonNull ImageView closeImage, @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout loadingView, @NonNull LinearLayout contentView, @NonNull View bottomView, @NonNull AppCompatTextView tvBack, @NonNull TextView loadingTip, @NonNull AppCompatTextView startButton, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.progressBar = progressBar;
    this.coverImage = coverImage;
    this.closeImage = closeImage;
    this.rootLayout = rootLayout;
    this.loadingView = loadingView;
    this.contentView = contentView;
    this.bottomView = bottomView;
    this.tvBack = tvBack;
    this.loadingTip = loadingTip;
    this.startButton = startButton;
    this.nextButton = nextButton;
    // findViewById searches rootView and its descendants; bind does not check these two ids before
    // construction.
    this.titleView = rootView.findViewById(R.id.titleView);
    this.subtitleView = rootView.findViewById(R.id.subtitleView);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies the root's layout params, while adding the view is left to
    // the next step and happens only on request.
    View root = inflater.inflate(R.layout.activity_course_loading, parent, false);
    // With attachToParent true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the search, so after a break, id names the view that was
    // missing.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.closeImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // The root needs no lookup: it is cast to ConstraintLayout, and a root of any other type
      // throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.bottomView;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.tvBack;
      AppCompatTextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.loadingTip;
      TextView loadingTip = ViewBindings.findChildViewById(rootView, id);
      if (loadingTip == null) {
        break missingId;
      }

      id = R.id.startButton;
      AppCompatTextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only when all eleven checked children were found.
      return new CourseLoadingBinding((ConstraintLayout) rootView, backgroundView, progressBar, coverImage, closeImage, rootLayout, loadingView, contentView, bottomView, tvBack, loadingTip, startButton, nextButton);
    }
    // getResourceName returns the full name, in the form package:id/name, so the message shows
    // which id in the layout was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
