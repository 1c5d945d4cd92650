// Stands in for F9.f3_2, the myTarget SDK's native banner engine as obfuscated in the app (the SDK
// is not served): c() gives the loaded banner data, none here.
package F9;

public class f3_2 {
    public N9.a_2 c() {
        return null;
    }
}
