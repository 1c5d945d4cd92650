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
import app.databinding.DayItemBinding;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class WeekItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DayItemBinding day1;

  @NonNull
  public final DayItemBinding day2;

  @NonNull
  public final DayItemBinding day3;

  @NonNull
  public final DayItemBinding day4;

  @NonNull
  public final DayItemBinding day5;

  @NonNull
  public final DayItemBinding day6;

  @NonNull
  public final DayItemBinding day7;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvFitness;

  @NonNull
  public final View actionView;

  public WeekItemBinding(@NonNull ConstraintLayout rootView, @NonNull DayItemBinding day1, @NonNull DayItemBinding day2, @NonNull DayItemBinding day3, @NonNull DayItemBinding day4, @NonNull DayItemBinding day5, @NonNull DayItemBinding day6, @NonNull DayItemBinding day7, @NonNull TextView tvTitle, @NonNull TextView tvFitness, @NonNull View actionView) {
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
    View root = inflater.inflate(R.layout.item_entity_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day1_view;
      View day1_ = ViewBindings.findChildViewById(rootView, id);
      if (day1_ == null) {
        break missingId;
      }
      DayItemBinding day1 = DayItemBinding.bind(day1_);
      id = R.id.day2_view;
      View day2_ = ViewBindings.findChildViewById(rootView, id);
      if (day2_ == null) {
        break missingId;
      }
      DayItemBinding day2 = DayItemBinding.bind(day2_);
      id = R.id.day3_view;
      View day3_ = ViewBindings.findChildViewById(rootView, id);
      if (day3_ == null) {
        break missingId;
      }
      DayItemBinding day3 = DayItemBinding.bind(day3_);
      id = R.id.day4_view;
      View day4_ = ViewBindings.findChildViewById(rootView, id);
      if (day4_ == null) {
        break missingId;
      }
      DayItemBinding day4 = DayItemBinding.bind(day4_);
      id = R.id.day5_view;
      View day5_ = ViewBindings.findChildViewById(rootView, id);
      if (day5_ == null) {
        break missingId;
      }
      DayItemBinding day5 = DayItemBinding.bind(day5_);
      id = R.id.day6_view;
      View day6_ = ViewBindings.findChildViewById(rootView, id);
      if (day6_ == null) {
        break missingId;
      }
      DayItemBinding day6 = DayItemBinding.bind(day6_);
      id = R.id.day7_view;
      View day7_ = ViewBindings.findChildViewById(rootView, id);
      if (day7_ == null) {
        break missingId;
      }
      DayItemBinding day7 = DayItemBinding.bind(day7_);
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
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }
      return new WeekItemBinding((ConstraintLayout) rootView, day1, day2, day3, day4, day5, day6, day7, tvTitle, tvFitness, actionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
