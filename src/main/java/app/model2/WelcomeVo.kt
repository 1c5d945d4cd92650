/*
 * Welcome page content: a cover resource, a title and a description.
 */
package app.model2

data class WelcomeVo(val cover: Int, val title: String, val des: String)
