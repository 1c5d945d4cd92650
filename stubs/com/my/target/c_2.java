// Stands in for com.my.target.c_2 of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: the ad view whose p() the listener calls; the SDK that does the work is not here.
package com.my.target;

public class c_2 {
    public void p() {
    }
}
