// Stands in for com.google.firebase.storage.r_2, an internal class of firebase-storage (not
// served): only the members the app calls; they do nothing here.
package com.google.firebase.storage;

public class r_2 {
    /** The task's lock. */
    public final Object a = new Object();

    public void g() {
    }

    public void b() {
    }

    /** A snapshot of the task's state. */
    public static class a_2 {
    }
}
