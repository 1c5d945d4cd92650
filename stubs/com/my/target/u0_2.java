// Stands in for com.my.target.u0_2 of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: the video loader the app's task runs; the SDK's players that wait for it are not here.
package com.my.target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class u0_2 extends C0_2 {
    private final HashMap<String, List<A0_2.a>> loading = new HashMap<>();

    @Override
    public synchronized boolean b(String url, A0_2.a callback) {
        List<A0_2.a> callbacks = loading.get(url);
        if (callbacks != null) {
            callbacks.add(callback);
            return true;
        }
        callbacks = new ArrayList<>();
        callbacks.add(callback);
        loading.put(url, callbacks);
        return false;
    }

    @Override
    public synchronized void a(String path, String url) {
        loading.remove(url);
    }
}
