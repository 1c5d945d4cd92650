// Stands in for L7.b_2, Firebase App Check's token result as obfuscated in the app
// (firebase-appcheck is not served): a token, or an empty one with the error.
package L7;

import com.google.firebase.FirebaseException;

public class b_2 {
    public final String token;
    public final FirebaseException error;

    public b_2(String token, FirebaseException error) {
        this.token = token;
        this.error = error;
    }

    public static b_2 c(Object token) {
        return new b_2(String.valueOf(token), null);
    }
}
