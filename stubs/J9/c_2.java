// Stands in for J9.c_2, the myTarget SDK's ad loading error (IAdLoadingError) as obfuscated in the
// app; the SDK is not served. Type only: its one implementation is F9.F1_2.
package J9;

public interface c_2 {
}
