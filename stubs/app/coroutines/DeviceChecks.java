// Stands in for app.coroutines.DeviceChecks, kotlinx.coroutines' CompletedExceptionally (internal in
// kotlinx-coroutines) under another name: the state of a job that failed, with its cause.
package app.coroutines;

public class DeviceChecks {
    public final Throwable cause;

    public DeviceChecks(Throwable cause) {
        this.cause = cause;
    }
}
