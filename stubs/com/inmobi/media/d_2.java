// Stands in for com.inmobi.media.d_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class d_2 {
}
