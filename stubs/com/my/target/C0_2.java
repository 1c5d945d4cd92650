// Stands in for com.my.target.C0_2 of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: its video loader. b(url, callback) tells whether the url is loading already (and
// keeps the callback); a(path, url) hands the loaded path to the url's callbacks.
package com.my.target;

public abstract class C0_2 {
    public abstract boolean b(String url, A0_2.a callback);

    public abstract void a(String path, String url);
}
