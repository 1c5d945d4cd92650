// Stands in for F9.V2_2, the myTarget SDK's native (video) ad engine as obfuscated in the app (the
// SDK is not served): d() gives the loaded banner data, none here.
package F9;

public class V2_2 {
    public N9.a_2 d() {
        return null;
    }
}
