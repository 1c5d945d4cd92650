package loading;

/** Marks a class whose instances the loaders of this app create by kind. */
public interface Loadable {
}
