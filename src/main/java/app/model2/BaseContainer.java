/*
 * Empty base type with no fields or behaviour of its own.
 */
package app.model2;

public class BaseContainer {
}
