/*
 * Abstract base with no members; subclasses inherit only the N7.a_2 type.
 */
package app.di.component;

public abstract class ComponentSpecBase implements N7.a_2 {
}
