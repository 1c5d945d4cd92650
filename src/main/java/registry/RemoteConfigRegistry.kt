package registry

/** Where the crash reporter asks for the remote config's rollouts. */
object RemoteConfigRegistry {
    /** Told the provider of the remote config once it is there, to subscribe to its rollouts. */
    fun interface Listener {
        fun registerSubscriber(provider: RegistryProvider)
    }
}
