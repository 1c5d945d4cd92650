package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import face.yoga.exercise.massage.skincare.R;
import holder.ViewPair;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class VideoCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View headerSpace;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout needEntry;

  @NonNull
  public final ConstraintLayout unlockArea;

  @NonNull
  public final AppCompatTextView unlockText;

  @NonNull
  public final PlayerCardBinding player;

  @NonNull
  public final ModeSwitchBinding modeSwitch;

  @NonNull
  public final ActionListBinding actionList;

  @NonNull
  public final EffectAreaBinding effectArea;

  @NonNull
  public final ViewPair recommend;

  @NonNull
  public final NeedListBinding needList;

  @NonNull
  public final MusicCardBinding musicCard;

  @NonNull
  public final ImageView shimmerView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final Flow needFlow;

  @NonNull
  public final ConstraintLayout needContainer;

  @NonNull
  public final View toastAnchor;

  @NonNull
  public final RelativeLayout panelContainer;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final SwitchCompat reminderSwitch;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ImageView startButton;

  @NonNull
  public final TextView upperTitle;

  @NonNull
  public final CourseStateBinding courseState;

  public VideoCourseBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull View headerSpace, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView contentText, @NonNull TextView titleText, @NonNull FrameLayout needEntry, @NonNull ConstraintLayout unlockArea, @NonNull AppCompatTextView unlockText, @NonNull PlayerCardBinding player, @NonNull ModeSwitchBinding modeSwitch, @NonNull ActionListBinding actionList, @NonNull EffectAreaBinding effectArea, @NonNull ViewPair recommend, @NonNull NeedListBinding needList, @NonNull MusicCardBinding musicCard, @NonNull ImageView shimmerView, @NonNull LinearLayout bottomContainer, @NonNull View divider, @NonNull Flow needFlow, @NonNull ConstraintLayout needContainer, @NonNull View toastAnchor, @NonNull RelativeLayout panelContainer, @NonNull AppCompatTextView durationText, @NonNull SwitchCompat reminderSwitch, @NonNull RelativeLayout topBar, @NonNull ImageView startButton, @NonNull TextView upperTitle, @NonNull CourseStateBinding courseState) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerSpace = headerSpace;
    this.collapsingToolbar = collapsingToolbar;
    this.scrollView = scrollView;
    this.contentText = contentText;
    this.titleText = titleText;
    this.needEntry = needEntry;
    this.unlockArea = unlockArea;
    this.unlockText = unlockText;
    this.player = player;
    this.modeSwitch = modeSwitch;
    this.actionList = actionList;
    this.effectArea = effectArea;
    this.recommend = recommend;
    this.needList = needList;
    this.musicCard = musicCard;
    this.shimmerView = shimmerView;
    this.bottomContainer = bottomContainer;
    this.divider = divider;
    this.needFlow = needFlow;
    this.needContainer = needContainer;
    this.toastAnchor = toastAnchor;
    this.panelContainer = panelContainer;
    this.durationText = durationText;
    this.reminderSwitch = reminderSwitch;
    this.topBar = topBar;
    this.startButton = startButton;
    this.upperTitle = upperTitle;
    this.courseState = courseState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_daily_video_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_2;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.header_space;
      View headerSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerSpace == null) {
        break missingId;
      }
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.card_2;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.content_text;
      AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }
      id = R.id.title_text_3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.frame_layout;
      FrameLayout needEntry = ViewBindings.findChildViewById(rootView, id);
      if (needEntry == null) {
        break missingId;
      }
      id = R.id.unlock_area;
      ConstraintLayout unlockArea = ViewBindings.findChildViewById(rootView, id);
      if (unlockArea == null) {
        break missingId;
      }
      id = R.id.unlock_text;
      AppCompatTextView unlockText = ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }
      id = R.id.player_root;
      View playerRoot = ViewBindings.findChildViewById(rootView, id);
      if (playerRoot == null) {
        break missingId;
      }
      PlayerCardBinding player = PlayerCardBinding.bind(playerRoot);
      id = R.id.mode_root;
      View modeSwitchRoot = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitchRoot == null) {
        break missingId;
      }
      ModeSwitchBinding modeSwitch = ModeSwitchBinding.bind(modeSwitchRoot);
      id = R.id.action_root;
      View actionListRoot = ViewBindings.findChildViewById(rootView, id);
      if (actionListRoot == null) {
        break missingId;
      }
      ActionListBinding actionList = ActionListBinding.bind(actionListRoot);
      id = R.id.effect_root;
      View effectAreaRoot = ViewBindings.findChildViewById(rootView, id);
      if (effectAreaRoot == null) {
        break missingId;
      }
      EffectAreaBinding effectArea = EffectAreaBinding.bind(effectAreaRoot);
      id = R.id.recommend_root;
      View recommendRoot = ViewBindings.findChildViewById(rootView, id);
      if (recommendRoot == null) {
        break missingId;
      }
      id = R.id.card_root;
      View recommendCardRoot = ViewBindings.findChildViewById(recommendRoot, id);
      if (recommendCardRoot == null) {
        break missingId;
      }
      ViewPair recommend = new ViewPair((ConstraintLayout) recommendRoot, RecommendCardBinding.bind(recommendCardRoot));
      id = R.id.need_root;
      View needListRoot = ViewBindings.findChildViewById(rootView, id);
      if (needListRoot == null) {
        break missingId;
      }
      NeedListBinding needList = NeedListBinding.bind(needListRoot);
      id = R.id.music_root;
      View musicCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (musicCardRoot == null) {
        break missingId;
      }
      MusicCardBinding musicCard = MusicCardBinding.bind(musicCardRoot);
      id = R.id.shimmer_view;
      ImageView shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }
      id = R.id.bottom_container_3;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }
      id = R.id.divider_2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.need_flow;
      Flow needFlow = ViewBindings.findChildViewById(rootView, id);
      if (needFlow == null) {
        break missingId;
      }
      id = R.id.need_container;
      ConstraintLayout needContainer = ViewBindings.findChildViewById(rootView, id);
      if (needContainer == null) {
        break missingId;
      }
      id = R.id.toast_anchor;
      View toastAnchor = ViewBindings.findChildViewById(rootView, id);
      if (toastAnchor == null) {
        break missingId;
      }
      id = R.id.panel_container;
      RelativeLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }
      id = R.id.duration_text;
      AppCompatTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }
      id = R.id.reminder_switch;
      SwitchCompat reminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reminderSwitch == null) {
        break missingId;
      }
      id = R.id.top_bar_2;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.start_button;
      ImageView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }
      id = R.id.upper_title;
      TextView upperTitle = ViewBindings.findChildViewById(rootView, id);
      if (upperTitle == null) {
        break missingId;
      }
      id = R.id.state_root;
      View courseStateRoot = ViewBindings.findChildViewById(rootView, id);
      if (courseStateRoot == null) {
        break missingId;
      }
      CourseStateBinding courseState = CourseStateBinding.bind(courseStateRoot);
      return new VideoCourseBinding((ConstraintLayout) rootView, appBar, headerSpace, collapsingToolbar, scrollView, contentText, titleText, needEntry, unlockArea, unlockText, player, modeSwitch, actionList, effectArea, recommend, needList, musicCard, shimmerView, bottomContainer, divider, needFlow, needContainer, toastAnchor, panelContainer, durationText, reminderSwitch, topBar, startButton, upperTitle, courseState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
