// Stands in for q8.a_2, Firebase Installations' listener of id changes (obfuscated internal name).
package q8;

public interface a_2 {
    void a();
}
