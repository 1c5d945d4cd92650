/*
 * Shrinks the tip screen's icon, body text and description text in proportion when the root layout
 * is narrower than a target width, then makes the root visible. It reads the root's current width,
 * so a root that has not been laid out yet, or a missing root, counts as 0 and leaves the sizes at
 * their resource values. Each view that is null is skipped on its own.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import face.yoga.exercise.massage.skincare.activity.TipActivity;

public final class TipLayoutAdjuster implements Runnable {
   public final TipActivity tip;
   /**
    * Width in pixels at which the resource sizes apply unchanged; 0 or less disables scaling.
    */
   public final int targetWidth;

   public TipLayoutAdjuster(TipActivity tip, int targetWidth) {
      this.tip = tip;
      this.targetWidth = targetWidth;
   }

   @Override
   public final void run() {
      TipActivity tip = this.tip;
      View rootLayout = tip.rootLayout;
      int width;
      if (rootLayout != null) {
         width = rootLayout.getWidth();
      } else {
         width = 0;
      }

      int targetWidth = this.targetWidth;
      // Scale the icon and texts down when the available width is smaller than the target width.
      if (targetWidth > 0 && 1 <= width && width < targetWidth) {
         // For example, a root width of 540 and a target of 720 give a scale of 0.75. An 80 px
         // icon dimension then becomes 60 px and a 40 px text size becomes 30 px, with the int
         // cast dropping any fractional pixel.
         float scale = (float)width / targetWidth;
         int iconSize = (int)(tip.getResources().getDimensionPixelSize(2131165736) * scale);
         View iconImage = tip.iconImage;
         ViewGroup.MarginLayoutParams iconParams = (ConstraintLayout.LayoutParams)(iconImage != null ? iconImage.getLayoutParams() : null);
         if (iconParams != null) {
            iconParams.width = iconSize;
         }

         if (iconParams != null) {
            iconParams.height = iconSize;
         }

         View icon = tip.iconImage;
         if (icon != null) {
            icon.setLayoutParams(iconParams);
         }

         float bodySize = tip.getResources().getDimensionPixelSize(2131167274) * scale;
         TextView bodyText = tip.bodyText;
         if (bodyText != null) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the raw pixel sizes from
            // getDimensionPixelSize, so no density scaling is applied a second time.
            bodyText.setTextSize(0, bodySize);
         }

         float descriptionSize = tip.getResources().getDimensionPixelSize(2131167273) * scale;
         TextView descriptionText = tip.descriptionText;
         if (descriptionText != null) {
            descriptionText.setTextSize(0, descriptionSize);
         }

         View description = tip.descriptionText;
         ViewGroup.MarginLayoutParams descriptionParams = (ConstraintLayout.LayoutParams)(description != null ? description.getLayoutParams() : null);
         if (descriptionParams != null) {
            // The description gets a negative top margin, scaled by the same factor as the text.
            descriptionParams.topMargin = -(int)(tip.getResources().getDimensionPixelSize(2131165735) * scale);
         }

         View descriptionView = tip.descriptionText;
         if (descriptionView != null) {
            descriptionView.setLayoutParams(descriptionParams);
         }
      } else {
         View description = tip.descriptionText;
         ViewGroup.MarginLayoutParams descriptionParams = (ConstraintLayout.LayoutParams)(description != null ? description.getLayoutParams() : null);
         if (descriptionParams != null) {
            // Without scaling, the negative margin is set at its full resource size, so each run
            // replaces any earlier scaled value.
            descriptionParams.topMargin = -tip.getResources().getDimensionPixelSize(2131165735);
         }

         View descriptionView = tip.descriptionText;
         if (descriptionView != null) {
            descriptionView.setLayoutParams(descriptionParams);
         }
      }

      View root = tip.rootLayout;
      if (root != null) {
         // Made visible in both branches, only after the sizes and margins have been applied.
         root.setVisibility(0);
      }

   }
}
