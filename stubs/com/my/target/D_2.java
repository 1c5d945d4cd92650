// Stands in for com.my.target.D_2 of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: the adapter of an ad's card list, whose holder a_2 keeps the items (a) and,
// weakly, the listener of their clicks (b).
package com.my.target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class D_2 {
    private D_2() {
    }

    public static final class a_2 {
        public final List<Object> a = new ArrayList<>();
        public WeakReference<Object> b = new WeakReference<>(null);
    }
}
