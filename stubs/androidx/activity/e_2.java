// Stands in for ComponentActivity.e_2, the private executor of activity (its "report fully drawn"
// executor under its obfuscated name): the pending runnable that it runs once and clears.
package androidx.activity;

public class e_2 {
    /** The runnable waiting to be run. */
    public Runnable b;
}
