package app.text

/** Works out a text size from a paint, a width and a size ([compute] gets them in that order). */
interface TextFitFunction {
    fun compute(o1: Any?, o2: Any?, o3: Any?): Any
}
