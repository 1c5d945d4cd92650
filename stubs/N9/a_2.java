// Stands in for N9.a_2, the myTarget SDK's native banner data as obfuscated in the app (the SDK is
// not served): f is the title, g the call-to-action text, h the description.
package N9;

public class a_2 {
    public String f;
    public String g;
    public String h;
}
