// Stands in for com.my.target.k of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: its helper that tells what percent of a view is on screen.
package com.my.target;

import android.graphics.Rect;
import android.view.View;

public final class k {
    public static double a(View view) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 0.0;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return 0.0;
        }
        double visible = (double) rect.width() * rect.height();
        double total = (double) view.getWidth() * view.getHeight();
        return visible * 100.0 / total;
    }
}
