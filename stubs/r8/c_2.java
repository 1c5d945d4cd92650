// Stands in for r8.c_2, Firebase Installations' stored installation entry (obfuscated internal name): only the members the app calls.
package r8;

public class c_2 {
    public enum a_2 { ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR }

    public String b;
    public a_2 c = a_2.NOT_GENERATED;

    public a_2 f() { return c; }
}
