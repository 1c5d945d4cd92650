// Stands in for f3.w_2, an obfuscated interface of a library as built into the app (not a served
// artifact); the app's class only declares it.
package f3;

public interface w_2 {
}
