/*
 * Holds typed references to the views of a panel whose root is a FrameLayout, built from a view
 * tree that already exists. bind looks up twelve child ids in a fixed order, wraps the
 * message_view subtree in its own StateMessageBinding, and returns a new binding only when every
 * lookup succeeds; otherwise it throws an exception naming the first absent id. No other state is
 * kept, so callers read the public final fields after bind and reach the FrameLayout through
 * getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class CourseStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final ConstraintLayout stateLayout;

  /**
   * Nested binding built from the view with id message_view, so its own fields reach the children
   * of that subtree.
   */
  @NonNull
  public final StateMessageBinding message;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RelativeLayout panelHolder;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View tapArea;

  /**
   * The five stripe views are separate fields bound to ids stripe1 through stripe5; nothing here
   * groups them, so code that treats them as a set has to name all five.
   */
  @NonNull
  public final View stripe1;

  @NonNull
  public final View stripe2;

  @NonNull
  public final View stripe3;

  @NonNull
  public final View stripe4;

  @NonNull
  public final View stripe5;

  /**
   * Stores each argument as given without checking it; only bind proves every view was found, so a
   * direct caller must pass non-null views itself.
   */
  public CourseStateBinding(@NonNull FrameLayout rootView, @NonNull TextView stateText, @NonNull ConstraintLayout stateLayout, @NonNull StateMessageBinding message, @NonNull AppCompatImageView iconView, @NonNull RelativeLayout panelHolder, @NonNull AppCompatTextView titleText, @NonNull View tapArea, @NonNull View stripe1, @NonNull View stripe2, @NonNull View stripe3, @NonNull View stripe4, @NonNull View stripe5) {
    this.rootView = rootView;
    this.stateText = stateText;
    this.stateLayout = stateLayout;
    this.message = message;
    this.iconView = iconView;
    this.panelHolder = panelHolder;
    this.titleText = titleText;
    this.tapArea = tapArea;
    this.stripe1 = stripe1;
    this.stripe2 = stripe2;
    this.stripe3 = stripe3;
    this.stripe4 = stripe4;
    this.stripe5 = stripe5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseStateBinding bind(@NonNull View rootView) {
    // id always holds the resource of the lookup in progress, so when a lookup fails the code
    // after the block knows which view was absent.
    int id;
    // Every failed lookup breaks out of this labelled block, while reaching its last statement
    // means all twelve views were found and the method returns from inside it.
    missingId: {
      id = R.id.state_text;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches or when rootView is not a ViewGroup.
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }
      id = R.id.state_layout;
      ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }
      id = R.id.message_view;
      View messageRoot = ViewBindings.findChildViewById(rootView, id);
      if (messageRoot == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups run, so any exception
      // StateMessageBinding.bind throws surfaces even if later ids here are also absent.
      StateMessageBinding message = StateMessageBinding.bind(messageRoot);
      id = R.id.icon_view_3;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.panel_holder;
      RelativeLayout panelHolder = ViewBindings.findChildViewById(rootView, id);
      if (panelHolder == null) {
        break missingId;
      }
      id = R.id.state_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.tap_area;
      View tapArea = ViewBindings.findChildViewById(rootView, id);
      if (tapArea == null) {
        break missingId;
      }
      id = R.id.stripe1;
      View stripe1 = ViewBindings.findChildViewById(rootView, id);
      if (stripe1 == null) {
        break missingId;
      }
      id = R.id.stripe2;
      View stripe2 = ViewBindings.findChildViewById(rootView, id);
      if (stripe2 == null) {
        break missingId;
      }
      id = R.id.stripe3;
      View stripe3 = ViewBindings.findChildViewById(rootView, id);
      if (stripe3 == null) {
        break missingId;
      }
      id = R.id.stripe4;
      View stripe4 = ViewBindings.findChildViewById(rootView, id);
      if (stripe4 == null) {
        break missingId;
      }
      id = R.id.stripe5;
      View stripe5 = ViewBindings.findChildViewById(rootView, id);
      if (stripe5 == null) {
        break missingId;
      }
      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here, after all twelve lookups have already succeeded.
      return new CourseStateBinding((FrameLayout) rootView, stateText, stateLayout, message, iconView, panelHolder, titleText, tapArea, stripe1, stripe2, stripe3, stripe4, stripe5);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable
    // package:id/name form, so a missing stripe3 is reported by its name rather than by an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
