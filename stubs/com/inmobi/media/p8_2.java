// Stands in for com.inmobi.media.p8_2, an internal class of the InMobi ads SDK (not served): only the members the app calls.
package com.inmobi.media;

public final class p8_2 {
}
