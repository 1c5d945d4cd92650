// Stands in for com.inmobi.media.Qa_2, an internal class of the InMobi ads SDK (not served): only the members the app calls; they do nothing.
package com.inmobi.media;

public final class Qa_2 {
    public static void a(Object a, Qa_2 b, int c) {}
}
