// Stands in for J5.q_2, the Google Mobile Ads 20+ callback handed to the ad inspector (obfuscated internal
// name; not served).
package J5;

public final class q_2 {
}
