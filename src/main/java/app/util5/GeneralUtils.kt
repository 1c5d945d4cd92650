package app.util5

import android.text.TextUtils
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.KClass

object GeneralUtils {

    /**
     * Returns the boxed (object) type for a given primitive or object type.
     * If the input is already a boxed type, returns as-is.
     */
    fun getJavaObjectType(clazz: KClass<*>): Class<*> {
        val jClass = clazz.java
        if (!jClass.isPrimitive) return jClass
        return when (jClass.name) {
            "boolean" -> java.lang.Boolean::class.java
            "int" -> java.lang.Integer::class.java
            "long" -> java.lang.Long::class.java
            "float" -> java.lang.Float::class.java
            "double" -> java.lang.Double::class.java
            "short" -> java.lang.Short::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "void" -> java.lang.Void::class.java
            else -> jClass
        }
    }

    fun lenientFormat(template: String, args: Array<Any?>): String {
        // convert every argument to its string form
        for (i in args.indices) {
            args[i] = (if (args[i] == null) "null" else lenientToString(args[i]))
        }

        val builder = StringBuilder(template.length + 16 * args.size)
        var templateStart = 0
        var i = 0
        while (i < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(args[i++])
            templateStart = placeholderStart + 2
        }
        builder.append(template, templateStart, template.length)

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.size) {
            builder.append(" [")
            builder.append(args[i++])
            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }

    private fun lenientToString(o: Any?): String {
        try {
            return o.toString()
        } catch (e: Exception) {
            // Default toString() behavior - see Object.toString()
            val objectToString =
                o!!.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(o))
            Logger.getLogger("com.google.common.base.Strings")
                .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
            return "<$objectToString threw " + e.javaClass.name + ">"
        }
    }

    fun normalizePath(path: String?): String {
        if (TextUtils.isEmpty(path)) {
            return ""
        }
        if (!path!!.startsWith("/") && !path.endsWith("/") && !path.contains("//")) return path

        val builder = StringBuilder()
        val split: List<String?> = path.split("/")
        for (item in split) {
            if (!TextUtils.isEmpty(item)) {
                if (builder.length > 0) {
                    builder.append("/").append(item)
                } else {
                    builder.append(item)
                }
            }
        }
        return builder.toString()
    }

    /**
     * Mixes the bits of the given hash code.
     *
     * @param hashCode the hash code to mix
     * @return the mixed hash value.
     */
    fun smearHash(hashCode: Int): Int {
        val c = -862048943 // 0xcc9e2d51
        val k = hashCode * c
        return (Integer.rotateLeft(k, 15) * 461845907L).toInt()
    }

    /**
     * Returns the smeared hash code of `object`, using 0 as the hash code if `object` is null.
     *
     * @param object the object to get the hash code for
     * @return the smeared hash value
     */
    fun hashObject(`object`: Any?): Int {
        val hashCode = `object`?.hashCode() ?: 0
        return smearHash(hashCode)
    }
}
