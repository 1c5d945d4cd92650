// Stands in for device.DeviceChecks, an obfuscated class of an outside library (not identified): the
// status that its listener (app.ui7.ViewRefs) is told with an event code.
package device;

public final class DeviceChecks {
    public static final class Status {
    }
}
