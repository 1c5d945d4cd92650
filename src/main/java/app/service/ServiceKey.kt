package app.service

/** A service that must be registered before a DefaultService is made. */
open class ServiceKey
