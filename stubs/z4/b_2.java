// Stands in for z4.b_2, the provider interface of the Google data transport runtime as obfuscated in
// the app (transport-runtime is not on the build's class path): gives its value.
package z4;

public interface b_2 {
    Object get();
}
