// Stands in for z8.d_2, a Firebase service interface under an obfuscated name (not identified): the
// service a component factory asks its container for.
package z8;

public interface d_2 {
}
