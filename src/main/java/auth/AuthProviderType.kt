package auth

/** The account service the user signed in with; its name is kept in the login preferences. */
enum class AuthProviderType {
    GOOGLE
}
