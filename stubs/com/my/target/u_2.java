// Stands in for com.my.target.u_2 of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: its video ad view, with the view its controls hide ([j]), the controls panel ([f])
// and the click listener ([s]).
package com.my.target;

import android.view.View;

public class u_2 {
    public View j;
    public Controls f;
    public Object s;

    /** The panel of the ad's controls. */
    public interface Controls {
        int getVisibility();

        /** Hides the panel and the given views after the delay in milliseconds. */
        void hide(int delay, View... views);
    }
}
