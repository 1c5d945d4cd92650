/*
 * Holds one mutable StoreChecker reference, which stays null until a caller assigns it.
 */
package app.runner;

import app.camera.StoreChecker;

public final class SessionHolder {
    public StoreChecker session;
}
