// Stands in for k1.g_2, media3's decoder counters (obfuscated internal name).
package k1;

public class g_2 {
}
