package app.callbacks;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarBehavior extends AppBarLayout.Behavior.a_2 {
   public AppBarBehavior() {
   }
}
