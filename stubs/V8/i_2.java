// Stands in for V8.i_2, a Firebase service interface under an obfuscated name (not identified): the
// service a component factory asks its container for.
package V8;

public interface i_2 {
}
