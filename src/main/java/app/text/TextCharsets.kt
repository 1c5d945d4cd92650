package app.text

import java.nio.charset.Charset

/** The charset texts are turned into bytes with. */
object TextCharsets {

    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}
