package app.callbacks;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarBehavior extends AppBarLayout.Behavior.DragCallback {
   public AppBarBehavior() {
   }

   // The app bar is not dragged by touches on itself.
   @Override
   public boolean canDrag(AppBarLayout appBarLayout) {
      return false;
   }
}
