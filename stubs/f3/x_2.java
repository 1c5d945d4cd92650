// Stands in for f3.x_2, an obfuscated class of the billing logger as built into the app (not a
// served artifact): it takes a log entry of the billing library. It sends nothing here.
package f3;

public class x_2 {
    public void a(Object logEntry) {
    }
}
