package app.account

/**
 * The account (placement) id of a rewarded-video placement at the account-based network.
 */
class VideoAccountRef(@JvmField val accountId: String)
