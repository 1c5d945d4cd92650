/*
 * Abstract contract: each subclass supplies a name and a D7.j_2 definition.
 */
package app.di.component;

public abstract class ComponentSpec {

    public abstract String getName();
    public abstract D7.j_2 getDefinition();
}
