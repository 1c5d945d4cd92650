package app.rx.disposable;

/** A resource or subscription that can be let go. */
public interface Disposable {
    void dispose();
}
