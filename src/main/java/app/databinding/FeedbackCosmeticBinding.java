/*
 * Holds the views of the feedback sheet built from dialog_main_tab_sheet. These are a text box,
 * three option rows that each have an icon, a label and a clickable area, two groups, a close
 * icon, a scroll view, a spacer, a divider and a submit text. bind looks them up in order and
 * throws a NullPointerException naming the first id it cannot find. The root must be a
 * LinearLayout, because it is cast rather than found. One EditText is exposed under both etContent
 * and input, so writing through either affects the same box.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FeedbackCosmeticBinding implements ViewBinding {
  /**
   * Holds the root under the name rootLayout, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EditText etContent;

  /**
   * Same object as etContent, because the constructor assigns its one EditText parameter to both
   * fields.
   */
  @NonNull
  public final EditText input;

  /**
   * Bound to the view with id second_action_icon, while ivOptionSecond is bound to
   * first_action_icon, so the field names do not follow the ids.
   */
  @NonNull
  public final ImageView ivOptionFirst;

  @NonNull
  public final TextView tvOptionFirst;

  @NonNull
  public final View optionFirst;

  @NonNull
  public final ImageView ivOptionSecond;

  @NonNull
  public final TextView tvOptionSecond;

  @NonNull
  public final View optionSecond;

  @NonNull
  public final Group layoutHint;

  @NonNull
  public final Group layoutInput;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Bound to the view with id header_icon.
   */
  @NonNull
  public final ImageView ivOptionThird;

  @NonNull
  public final TextView tvOptionThird;

  @NonNull
  public final View optionThird;

  /**
   * Bound to the view with id content_view_5.
   */
  @NonNull
  public final View keyboardSpace;

  /**
   * Bound to the view with id second_line.
   */
  @NonNull
  public final View lineSecond;

  @NonNull
  public final TextView tvSubmit;

  public FeedbackCosmeticBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent, @NonNull ImageView ivOptionFirst, @NonNull TextView tvOptionFirst, @NonNull View optionFirst, @NonNull ImageView ivOptionSecond, @NonNull TextView tvOptionSecond, @NonNull View optionSecond, @NonNull Group layoutHint, @NonNull Group layoutInput, @NonNull ImageView ivClose, @NonNull NestedScrollView scrollView, @NonNull ImageView ivOptionThird, @NonNull TextView tvOptionThird, @NonNull View optionThird, @NonNull View keyboardSpace, @NonNull View lineSecond, @NonNull TextView tvSubmit) {
    this.rootLayout = rootView;
    this.etContent = etContent;
    this.input = etContent;
    this.ivOptionFirst = ivOptionFirst;
    this.tvOptionFirst = tvOptionFirst;
    this.optionFirst = optionFirst;
    this.ivOptionSecond = ivOptionSecond;
    this.tvOptionSecond = tvOptionSecond;
    this.optionSecond = optionSecond;
    this.layoutHint = layoutHint;
    this.layoutInput = layoutInput;
    this.ivClose = ivClose;
    this.scrollView = scrollView;
    this.ivOptionThird = ivOptionThird;
    this.tvOptionThird = tvOptionThird;
    this.optionThird = optionThird;
    this.keyboardSpace = keyboardSpace;
    this.lineSecond = lineSecond;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FeedbackCosmeticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackCosmeticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent here rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_main_tab_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackCosmeticBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched when a break happens, so the message names the first
    // missing view and later views are never looked up.
    missingId: {
      id = R.id.feedback_input_3;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }
      id = R.id.second_action_icon;
      ImageView ivOptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionFirst == null) {
        break missingId;
      }
      id = R.id.first_text;
      TextView tvOptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionFirst == null) {
        break missingId;
      }
      id = R.id.first_area;
      View optionFirst = ViewBindings.findChildViewById(rootView, id);
      if (optionFirst == null) {
        break missingId;
      }
      id = R.id.first_action_icon;
      ImageView ivOptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionSecond == null) {
        break missingId;
      }
      id = R.id.second_text;
      TextView tvOptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionSecond == null) {
        break missingId;
      }
      id = R.id.second_area;
      View optionSecond = ViewBindings.findChildViewById(rootView, id);
      if (optionSecond == null) {
        break missingId;
      }
      id = R.id.first_group;
      Group layoutHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutHint == null) {
        break missingId;
      }
      id = R.id.second_group;
      Group layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }
      id = R.id.iv_close_3;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.scroll_view_4;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.header_icon;
      ImageView ivOptionThird = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionThird == null) {
        break missingId;
      }
      id = R.id.third_text;
      TextView tvOptionThird = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionThird == null) {
        break missingId;
      }
      id = R.id.third_area;
      View optionThird = ViewBindings.findChildViewById(rootView, id);
      if (optionThird == null) {
        break missingId;
      }
      id = R.id.content_view_5;
      View keyboardSpace = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSpace == null) {
        break missingId;
      }
      id = R.id.second_line;
      View lineSecond = ViewBindings.findChildViewById(rootView, id);
      if (lineSecond == null) {
        break missingId;
      }
      id = R.id.submit_text;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }
      // The root is cast only after all seventeen children are found, and a root of another type
      // throws ClassCastException.
      return new FeedbackCosmeticBinding((LinearLayout) rootView, etContent, ivOptionFirst, tvOptionFirst, optionFirst, ivOptionSecond, tvOptionSecond, optionSecond, layoutHint, layoutInput, ivClose, scrollView, ivOptionThird, tvOptionThird, optionThird, keyboardSpace, lineSecond, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
