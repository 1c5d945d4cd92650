// Stands in for com.my.target.A0_2 of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: the measurement sessions of a batch of trackers, started by a(context); the SDK
// that measures them is not here. a is also its loader's callback type.
package com.my.target;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class A0_2 {
    public final List<Object> trackers;

    public A0_2(List<?> trackers) {
        this.trackers = new ArrayList<>(trackers);
    }

    public void a(Context context) {
    }

    public interface a {
    }
}
