// Stands in for com.my.target.l_2 of the myTarget ads SDK (obfuscated internal name), which the build
// cannot obtain: a banner's viewability settings, with the tracker (a) of its viewable impression.
package com.my.target;

import tracking.Tracker;

public class l_2 {
    public Tracker a;
}
