// Stands in for a camera-core internal class (obfuscated in the app under this name) that keeps the
// completer of a request's future.
package app.runnables;

import app.concurrent.Tasks2;

public final class CalendarModel {
    public Tasks2.FutureCallbackState<?> completer;
}
