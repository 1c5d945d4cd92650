// Stands in for com.google.firebase.storage.s_2, an internal class of firebase-storage (not
// served): only the members the app calls; they do nothing here.
package com.google.firebase.storage;

public class s_2 {
    public static final class c {
        private c() {
        }

        public static void a(r_2 task) {
        }
    }
}
