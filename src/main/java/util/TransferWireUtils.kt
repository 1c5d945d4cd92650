package util

/** The texts that the code keeps in coded form: each comes back as it is given. */
object TransferWireUtils {

    @JvmStatic
    fun decodeVectorText(text: String, key: String): String = text
}
