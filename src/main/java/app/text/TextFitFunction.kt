package app.text

import kotlin.jvm.functions.Function3

/** Works out a text size from a paint, a width and a size ([compute] gets them in that order). */
interface TextFitFunction : Function3<Any?, Any?, Any?, Any?> {
    fun compute(o1: Any?, o2: Any?, o3: Any?): Any

    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? = compute(o1, o2, o3)
}
