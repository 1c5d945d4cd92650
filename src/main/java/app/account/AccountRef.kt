package app.account

/**
 * The account (placement) id of an interstitial placement at the account-based network.
 */
class AccountRef(@JvmField val accountId: String)
