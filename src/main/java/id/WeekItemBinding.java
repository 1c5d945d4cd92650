/*
 * Binds the item_entity_week layout: seven day containers, each wrapped in a nested
 * PlanDayItemBinding, plus a title, a fitness label and an action view. inflate builds the tree
 * and calls bind, which finds each required view by id in order and binds each day container as
 * soon as it is found. The first id not found stops the process and is reported in a
 * NullPointerException.
 */
package id;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.PlanDayItemBinding;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class WeekItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * day1 through day7 come from day1_view to day7_view in that order; each is a separate binding
   * over its own container.
   */
  @NonNull
  public final PlanDayItemBinding day1;

  @NonNull
  public final PlanDayItemBinding day2;

  @NonNull
  public final PlanDayItemBinding day3;

  @NonNull
  public final PlanDayItemBinding day4;

  @NonNull
  public final PlanDayItemBinding day5;

  @NonNull
  public final PlanDayItemBinding day6;

  @NonNull
  public final PlanDayItemBinding day7;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvFitness;

  @NonNull
  public final View actionView;

  /**
   * Stores references only and does not check that the views belong to the layout; bind ensures
   * that by finding each one.
   */
  public WeekItemBinding(@NonNull ConstraintLayout rootView, @NonNull PlanDayItemBinding day1, @NonNull PlanDayItemBinding day2, @NonNull PlanDayItemBinding day3, @NonNull PlanDayItemBinding day4, @NonNull PlanDayItemBinding day5, @NonNull PlanDayItemBinding day6, @NonNull PlanDayItemBinding day7, @NonNull TextView tvTitle, @NonNull TextView tvFitness, @NonNull View actionView) {
    this.rootView = rootView;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
    this.tvTitle = tvTitle;
    this.tvFitness = tvFitness;
    this.actionView = actionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching keeps parent-derived layout params. attachToParent
    // true adds the view and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_entity_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekItemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failing lookup. For example, if day4_view is missing, day1 to
    // day3 are already bound, day5 onward is never searched, and the message names id/day4_view.
    missingId: {
      id = R.id.day1_view;
      View day1_ = ViewBindings.findChildViewById(rootView, id);
      if (day1_ == null) {
        break missingId;
      }
      // The day binding is created right after its container is found, so anything
      // PlanDayItemBinding.bind throws for day1 surfaces before day2_view is searched.
      PlanDayItemBinding day1 = PlanDayItemBinding.bind(day1_);
      id = R.id.day2_view;
      View day2_ = ViewBindings.findChildViewById(rootView, id);
      if (day2_ == null) {
        break missingId;
      }
      PlanDayItemBinding day2 = PlanDayItemBinding.bind(day2_);
      id = R.id.day3_view;
      View day3_ = ViewBindings.findChildViewById(rootView, id);
      if (day3_ == null) {
        break missingId;
      }
      PlanDayItemBinding day3 = PlanDayItemBinding.bind(day3_);
      id = R.id.day4_view;
      View day4_ = ViewBindings.findChildViewById(rootView, id);
      if (day4_ == null) {
        break missingId;
      }
      PlanDayItemBinding day4 = PlanDayItemBinding.bind(day4_);
      id = R.id.day5_view;
      View day5_ = ViewBindings.findChildViewById(rootView, id);
      if (day5_ == null) {
        break missingId;
      }
      PlanDayItemBinding day5 = PlanDayItemBinding.bind(day5_);
      id = R.id.day6_view;
      View day6_ = ViewBindings.findChildViewById(rootView, id);
      if (day6_ == null) {
        break missingId;
      }
      PlanDayItemBinding day6 = PlanDayItemBinding.bind(day6_);
      id = R.id.day7_view;
      View day7_ = ViewBindings.findChildViewById(rootView, id);
      if (day7_ == null) {
        break missingId;
      }
      PlanDayItemBinding day7 = PlanDayItemBinding.bind(day7_);
      id = R.id.tv_title_6;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_fitness;
      TextView tvFitness = ViewBindings.findChildViewById(rootView, id);
      if (tvFitness == null) {
        break missingId;
      }
      id = R.id.action_view_5;
      // actionView is typed as plain View, so any view class at action_view_5 is accepted.
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }
      // The cast requires a ConstraintLayout root and fails with a ClassCastException otherwise.
      return new WeekItemBinding((ConstraintLayout) rootView, day1, day2, day3, day4, day5, day6, day7, tvTitle, tvFitness, actionView);
    }
    // The numeric id is turned back into its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
