package app.task

/** A value that a task and its caller share. */
class ValueRef<T>(@JvmField var value: T)
