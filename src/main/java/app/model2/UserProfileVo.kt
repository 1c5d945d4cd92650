/*
 * Immutable profile fields, including age, gender, skin type, focus area and two Long times.
 */
package app.model2

data class UserProfileVo(
    val name: String, val avatarUrl: String, val age: Int,
    val gender: Int, val skinType: Int, val focusArea: String, val date: Long,
    val modifyTime: Long
)
