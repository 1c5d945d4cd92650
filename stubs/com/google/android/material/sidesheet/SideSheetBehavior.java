// Stands in for com.google.android.material.sidesheet.SideSheetBehavior, which the served material
// 1.6.0 does not have (it came in 1.8), as obfuscated in the app: only what its settling task uses.
// The drag helper (i) tells whether it is still settling (h()); the state (h) is set by x(state);
// d_2 is the settling tracker, which keeps settling (a(state)) toward its target state (a).
package com.google.android.material.sidesheet;

public class SideSheetBehavior {
    public static final int STATE_SETTLING = 2;

    public DragHelper i;
    public int h;

    public void x(int state) {
        this.h = state;
    }

    public interface DragHelper {
        boolean h();
    }

    public static class d_2 {
        public final SideSheetBehavior this$0;
        public int a;
        public boolean b;

        public d_2(SideSheetBehavior behavior) {
            this.this$0 = behavior;
        }

        public void a(int targetState) {
            this.a = targetState;
        }
    }
}
