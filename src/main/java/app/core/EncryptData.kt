/*
 * Pairs a file id with the key used to decode it; the key may be omitted.
 */
package app.core

data class EncryptData(
    val fileID: String,
    val fileKey: String = ""
)
