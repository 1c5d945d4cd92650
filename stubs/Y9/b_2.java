// Stands in for Y9.b_2, RxJava's ObjectHelper as obfuscated in the app (RxJava is not served):
// d(value, message) throws when the value is null.
package Y9;

public final class b_2 {
    private b_2() {
    }

    public static <T> T d(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
