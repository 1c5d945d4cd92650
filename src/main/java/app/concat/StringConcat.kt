package app.concat

/** Two parts joined into one text. */
object StringConcat {

    @JvmStatic
    fun join(first: Any?, second: Any?): String = StringBuilder().append(first).append(second).toString()
}
