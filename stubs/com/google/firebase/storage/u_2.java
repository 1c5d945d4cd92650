// Stands in for com.google.firebase.storage.u_2, an internal class of firebase-storage (not
// served): only the members the app uses.
package com.google.firebase.storage;

public class u_2 {
    /** Raises one listener of a task with its snapshot. */
    public interface a_2 {
        void a(Object listener, Object snapshot);
    }
}
