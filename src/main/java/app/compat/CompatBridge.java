/*
 * Deprecated final subclass of BaseBridge that adds no members of its own.
 */
package app.compat;

import app.bridge.BaseBridge;

@Deprecated
public final class CompatBridge extends BaseBridge
{
}
