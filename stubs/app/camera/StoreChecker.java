// Stands in for a CameraX camera2 internal type (obfuscated in the app under this name) that a holder
// keeps: the type only.
package app.camera;

public class StoreChecker {
}
