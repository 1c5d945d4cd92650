package app.bridge;

/** The base of the deprecated compat bridge (app.compat.CompatBridge); it has no members of its own. */
public abstract class BaseBridge {
}
