// Stands in for com.my.target.A_2 of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: the listener of its video ad view's buttons.
package com.my.target;

public final class A_2 {
    public interface b_2 {
        /** Told which button was clicked. */
        void a(int action);
    }
}
