package app.service

/** The service that the app's utilities register when its ServiceKey is there. */
class DefaultService
