// Stands in for D5.a_2, the media player library's assertions as obfuscated in the app (media3's
// Assertions have other names): b(expression) throws when the expression is false.
package D5;

public final class a_2 {
    private a_2() {
    }

    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
