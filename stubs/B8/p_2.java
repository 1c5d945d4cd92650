// Stands in for B8.p_2, the remote config fetch info of Firebase as obfuscated in the app
// (firebase-config is not served): the last fetch's time and status.
package B8;

public class p_2 {
    /** When the last successful fetch ended, in milliseconds; 0 before any fetch. */
    public long a = 0L;
    /** The last fetch's status; 0 is "no fetch yet". */
    public int b = 0;
}
