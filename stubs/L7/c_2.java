// Stands in for L7.c_2, Firebase App Check's default instance as obfuscated in the app
// (firebase-appcheck is not served): b() tells whether a provider is installed, k is its token.
package L7;

public class c_2 {
    public Object k;
    public Object provider;

    public boolean b() {
        return provider != null;
    }
}
