package channel

/** A receiver waiting in a channel cell for an element. */
internal class DeviceChecks
