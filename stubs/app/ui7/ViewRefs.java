// Stands in for app.ui7.ViewRefs, an obfuscated class of an outside library (not identified): the
// chain to the listener told of an event code and its device.DeviceChecks.Status, and the chain to
// the presenter that binds an item at a position.
package app.ui7;

import device.DeviceChecks;

public final class ViewRefs {
    public Outer outer;
    public Owner owner;

    public static final class Owner {
        public Presenter presenter;
    }

    public interface Presenter {
        void bind(int position, ItemData item, ItemCallback callback);
    }

    public static final class Outer {
        public Listener listener;
    }

    public interface Listener {
        void onEvent(Integer code, DeviceChecks.Status status);
    }
}
