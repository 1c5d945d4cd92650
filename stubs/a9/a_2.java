// Stands in for a9.a_2, ML Kit's barcode scanner options under an obfuscated name: c() tells whether
// the bundled ("thick") barcode model is in the app, as ML Kit decides it (its creator class is there).
package a9;

public final class a_2 {
    private a_2() {
    }

    public static boolean c() {
        try {
            Class.forName("com.google.mlkit.vision.barcode.bundled.internal.ThickBarcodeScannerCreator");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
