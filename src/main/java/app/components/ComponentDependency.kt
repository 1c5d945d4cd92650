package app.components

/** A service that a DependentComponent is made from. */
open class ComponentDependency
