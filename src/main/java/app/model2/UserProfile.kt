package app.model2

/** A user's profile as the backup holds it. */
typealias UserProfile = UserProfileVo
