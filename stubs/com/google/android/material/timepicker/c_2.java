// Stands in for com.google.android.material.timepicker.c_2, material's RadialViewGroup (package-private
// in the library) under an obfuscated name: p() places its children on the circle again.
package com.google.android.material.timepicker;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public class c_2 extends ConstraintLayout {
    public c_2(Context context) {
        super(context);
    }

    /** Lays the children out again. */
    public void p() {
        requestLayout();
    }
}
