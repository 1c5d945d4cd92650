// Stands in for app.results.ResultCallback, an obfuscated callback of an outside library (not
// identified): told a count.
package app.results;

public interface ResultCallback {
    void onResult(int value);
}
