package app.shim;

/** The base of the deprecated compat shim (app.compat.CompatShim); it has no members of its own. */
public abstract class BaseShim {
}
