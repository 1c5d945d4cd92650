/*
 * Gives typed access to the screen inflated from R.layout.premium_fragment, a ConstraintLayout
 * root with twenty-three required children. inflate creates the view tree and passes it to bind.
 * bind resolves each child by id in a fixed order, wraps three included sub-layouts in their own
 * bindings and throws on the first id it cannot find. Fields a to w hold the results in the same
 * order the lookups run, and the constructor takes its arguments in that order too.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import face.yoga.exercise.massage.skincare.R;
import face.yoga.exercise.massage.skincare.views.PrepiumRippleView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class PremiumFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * a through w are filled in bind from, in order, gesture_area, gold_plan_not_support, hero_bg,
   * hero_title, item_discount_card, item_yearly_card, item_yearly_pre_order, action_button_arrow,
   * action_button_center_icon, action_button_left_icon_alt, action_button_center_divider,
   * scroll_view, ripple_view, gold_plan_desc_start, gold_plan_desc_mid, tv_restore, tv_terms,
   * view_bottom_shadow, view_top_shadow, yearly_price_layout, close_yearly_iv, space_1 and
   * space_2.
   */
  @NonNull
  public final ConstraintLayout a;

  @NonNull
  public final AppCompatImageView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final AppCompatTextView d;

  /**
   * e, f and g are nested bindings, not views; reach the included views through their fields and
   * the included root through their getRoot.
   */
  @NonNull
  public final PremiumPriceCardBinding e;

  @NonNull
  public final IncludeItemBinding f;

  @NonNull
  public final IncludeItemBinding g;

  @NonNull
  public final AppCompatImageView h;

  @NonNull
  public final AppCompatImageView i;

  @NonNull
  public final AppCompatImageView j;

  @NonNull
  public final ImageView k;

  @NonNull
  public final NestedScrollView l;

  @NonNull
  public final PrepiumRippleView m;

  @NonNull
  public final AppCompatTextView n;

  @NonNull
  public final AppCompatTextView o;

  @NonNull
  public final AppCompatTextView p;

  @NonNull
  public final AppCompatTextView q;

  @NonNull
  public final View r;

  @NonNull
  public final View s;

  @NonNull
  public final FrameLayout t;

  @NonNull
  public final View u;

  @NonNull
  public final View v;

  @NonNull
  public final View w;

  public PremiumFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout a, @NonNull AppCompatImageView b, @NonNull ImageView c, @NonNull AppCompatTextView d, @NonNull PremiumPriceCardBinding e, @NonNull IncludeItemBinding f, @NonNull IncludeItemBinding g, @NonNull AppCompatImageView h, @NonNull AppCompatImageView i, @NonNull AppCompatImageView j, @NonNull ImageView k, @NonNull NestedScrollView l, @NonNull PrepiumRippleView m, @NonNull AppCompatTextView n, @NonNull AppCompatTextView o, @NonNull AppCompatTextView p, @NonNull AppCompatTextView q, @NonNull View r, @NonNull View s, @NonNull FrameLayout t, @NonNull View u, @NonNull View v, @NonNull View w) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
    this.t = t;
    this.u = u;
    this.v = v;
    this.w = w;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with true it would return the parent instead
    // of the inflated root, and bind needs the root; passing parent still lets it build matching
    // layout params.
    View root = inflater.inflate(R.layout.premium_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gesture_area;
      ConstraintLayout a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }
      id = R.id.gold_plan_not_support;
      AppCompatImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      id = R.id.hero_bg;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      id = R.id.hero_title;
      AppCompatTextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }
      id = R.id.item_discount_card;
      View e_ = ViewBindings.findChildViewById(rootView, id);
      if (e_ == null) {
        break missingId;
      }
      // PremiumPriceCardBinding.bind checks the discount card's own children and throws its own
      // missing-view error naming an inner id, so such a case does not reach the message at the
      // end of this method.
      PremiumPriceCardBinding e = PremiumPriceCardBinding.bind(e_);
      id = R.id.item_yearly_card;
      View f_ = ViewBindings.findChildViewById(rootView, id);
      if (f_ == null) {
        break missingId;
      }
      IncludeItemBinding f = IncludeItemBinding.bind(f_);
      id = R.id.item_yearly_pre_order;
      View g_ = ViewBindings.findChildViewById(rootView, id);
      if (g_ == null) {
        break missingId;
      }
      IncludeItemBinding g = IncludeItemBinding.bind(g_);
      id = R.id.action_button_arrow;
      AppCompatImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }
      id = R.id.action_button_center_icon;
      AppCompatImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }
      id = R.id.action_button_left_icon_alt;
      AppCompatImageView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }
      id = R.id.action_button_center_divider;
      ImageView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }
      id = R.id.scroll_view;
      NestedScrollView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }
      id = R.id.ripple_view;
      PrepiumRippleView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }
      id = R.id.gold_plan_desc_start;
      AppCompatTextView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }
      id = R.id.gold_plan_desc_mid;
      AppCompatTextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }
      id = R.id.tv_restore;
      AppCompatTextView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }
      id = R.id.tv_terms;
      AppCompatTextView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }
      id = R.id.view_bottom_shadow;
      View r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }
      id = R.id.view_top_shadow;
      View s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }
      id = R.id.yearly_price_layout;
      FrameLayout t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }
      id = R.id.close_yearly_iv;
      View u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }
      id = R.id.space_1;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }
      id = R.id.space_2;
      View w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }
      // The root is cast, so a premium_fragment root other than a ConstraintLayout ends in a
      // ClassCastException.
      return new PremiumFragmentBinding((ConstraintLayout) rootView, a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w);
    }
    // id still holds the id of the lookup that failed: if every view up to tv_restore exists but
    // tv_terms does not, the message names tv_terms. Only the first missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
