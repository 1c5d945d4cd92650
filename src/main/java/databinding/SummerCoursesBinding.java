/*
 * Binds the screen inflated from R.layout.activity_summer_courses, a ConstraintLayout root with
 * images, a frame, a nested scroll view, a RecyclerView and a description text. inflate builds the
 * tree and hands it to bind, which requires fifteen children by id and throws on the first one
 * missing. The constructor then fills six more View fields by looking them up itself from the root
 * with no check, so those six follow a different rule than the rest.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class SummerCoursesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names do not match the ids: backImageView is image_view_2, container is
   * constraint_layout, unlockLayout is frame_layout, bannerImageView is image_view2_2, and
   * headView is summer_courses_init_coroutine_view_2. The three decor images are image_view3_2 to
   * image_view5_2, headerImageView is image_view6_2, and languageImageView, shareImageView and
   * vipImageView are image_view7 to image_view9.
   */
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout unlockLayout;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final View headView;

  @NonNull
  public final ImageView firstDecorImageView;

  @NonNull
  public final ImageView secondDecorImageView;

  @NonNull
  public final ImageView thirdDecorImageView;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final ImageView languageImageView;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final ImageView vipImageView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  /**
   * videosTop through commentsBottom are not constructor arguments; the constructor assigns them
   * from the root, using ids summer_courses_init_coroutine_view_10 through _15 in field order.
   */
  @NonNull
  public final View videosTop;

  @NonNull
  public final View videosBottom;

  @NonNull
  public final View instructionsTop;

  @NonNull
  public final View instructionsBottom;

  @NonNull
  public final View commentsTop;

  @NonNull
  public final View commentsBottom;

  /**
   * Besides storing its fifteen view arguments, the constructor searches rootView for six more
   * ids, so it reads the view tree and depends on rootView already holding its children.
   */
  public SummerCoursesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImageView, @NonNull ConstraintLayout container, @NonNull FrameLayout unlockLayout, @NonNull ImageView bannerImageView, @NonNull View headView, @NonNull ImageView firstDecorImageView, @NonNull ImageView secondDecorImageView, @NonNull ImageView thirdDecorImageView, @NonNull ImageView headerImageView, @NonNull ImageView languageImageView, @NonNull ImageView shareImageView, @NonNull ImageView vipImageView, @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView descriptionTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.container = container;
    this.unlockLayout = unlockLayout;
    this.bannerImageView = bannerImageView;
    this.headView = headView;
    this.firstDecorImageView = firstDecorImageView;
    this.secondDecorImageView = secondDecorImageView;
    this.thirdDecorImageView = thirdDecorImageView;
    this.headerImageView = headerImageView;
    this.languageImageView = languageImageView;
    this.shareImageView = shareImageView;
    this.vipImageView = vipImageView;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.descriptionTextView = descriptionTextView;
    // Each of these six is whatever findChildViewById returns; no check follows, so a layout
    // lacking one of these ids still binds and leaves that field null.
    this.videosTop = ViewBindings.findChildViewById(rootView, R.id.summer_courses_init_coroutine_view_10);
    this.videosBottom = ViewBindings.findChildViewById(rootView, R.id.summer_courses_init_coroutine_view_11);
    this.instructionsTop = ViewBindings.findChildViewById(rootView, R.id.summer_courses_init_coroutine_view_12);
    this.instructionsBottom = ViewBindings.findChildViewById(rootView, R.id.summer_courses_init_coroutine_view_13);
    this.commentsTop = ViewBindings.findChildViewById(rootView, R.id.summer_courses_init_coroutine_view_14);
    this.commentsBottom = ViewBindings.findChildViewById(rootView, R.id.summer_courses_init_coroutine_view_15);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummerCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummerCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root for bind; when
    // attachToParent is set, the root is added to parent by hand, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_summer_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummerCoursesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order of the constructor's view arguments, and id is reassigned before
      // each so the error below can name the one that failed.
      id = R.id.image_view_2;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }
      id = R.id.constraint_layout;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.frame_layout;
      FrameLayout unlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockLayout == null) {
        break missingId;
      }
      id = R.id.image_view2_2;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }
      id = R.id.summer_courses_init_coroutine_view_2;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }
      id = R.id.image_view3_2;
      ImageView firstDecorImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstDecorImageView == null) {
        break missingId;
      }
      id = R.id.image_view4_2;
      ImageView secondDecorImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondDecorImageView == null) {
        break missingId;
      }
      id = R.id.image_view5_2;
      ImageView thirdDecorImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdDecorImageView == null) {
        break missingId;
      }
      id = R.id.image_view6_2;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }
      id = R.id.image_view7;
      ImageView languageImageView = ViewBindings.findChildViewById(rootView, id);
      if (languageImageView == null) {
        break missingId;
      }
      id = R.id.image_view8;
      ImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }
      id = R.id.image_view9;
      ImageView vipImageView = ViewBindings.findChildViewById(rootView, id);
      if (vipImageView == null) {
        break missingId;
      }
      id = R.id.nested_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.recycler_view_3;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.app_compat_text_view;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }
      // The cast requires a ConstraintLayout root; the constructor call then runs the six
      // unchecked lookups.
      return new SummerCoursesBinding((ConstraintLayout) rootView, backImageView, container, unlockLayout, bannerImageView, headView, firstDecorImageView, secondDecorImageView, thirdDecorImageView, headerImageView, languageImageView, shareImageView, vipImageView, scrollView, recyclerView, descriptionTextView);
    }
    // Example: if nested_scroll_view is found but recycler_view_3 is not, id is
    // R.id.recycler_view_3 and the message ends with its resource name; the six ids found in the
    // constructor never reach this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
