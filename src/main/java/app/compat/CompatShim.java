/*
 * Deprecated final subclass of BaseShim that declares nothing beyond what it inherits.
 */
package app.compat;

import app.shim.BaseShim;

@Deprecated
public final class CompatShim extends BaseShim
{
}
