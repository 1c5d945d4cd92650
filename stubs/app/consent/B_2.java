// Stands in for B_2, the logger of the measurement SDK the app was built with, as obfuscated in the
// app (package-private in the served library).
package app.consent;

public class B_2 {
}
