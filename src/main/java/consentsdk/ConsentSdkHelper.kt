package consentsdk

/** Entry to the consent SDK: callers make sure it is set up before they read the consent information. */
class ConsentSdkHelper private constructor() {
    companion object {
        private val instance = ConsentSdkHelper()

        @JvmStatic
        fun getInstance(): ConsentSdkHelper = instance
    }
}
