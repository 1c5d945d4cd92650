package app.di

/**
 * Makes a service from the services of a [Container]. An implementer gives one of the two names;
 * each hands on to the other.
 */
interface ContextAware {
    fun create(container: Container): Any? = createService(container)

    fun createService(container: Container): Any? = create(container)
}
