package app.components

/** A service made from the [dependency] it needs. */
class DependentComponent(val dependency: ComponentDependency)
