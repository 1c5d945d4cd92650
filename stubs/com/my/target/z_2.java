// Stands in for com.my.target.z_2 of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: only its listener type a_2, told (b()) when the ad view is done.
package com.my.target;

public final class z_2 {
    public interface a_2 {
        void b();
    }
}
