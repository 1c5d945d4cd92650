// Stands in for com.google.firebase.storage.u_2, an internal class of firebase-storage (not
// served): only the members the app uses.
package com.google.firebase.storage;

public class u_2 {
    /** Listeners in the order they were added. */
    public final java.util.Queue<Object> a = new java.util.concurrent.ConcurrentLinkedQueue<>();
    /** Each listener's handler. */
    public final java.util.HashMap<Object, Object> b = new java.util.HashMap<>();
    /** The task whose lock guards both collections. */
    public r_2 c;
    /** Raises a listener with a snapshot (the task's own raiser). */
    public a_2 e;

    /** Raises one listener of a task with its snapshot. */
    public interface a_2 {
        void a(Object listener, Object snapshot);
    }
}
