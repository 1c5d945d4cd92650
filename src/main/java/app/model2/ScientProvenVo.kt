/*
 * Pairs a cover resource with a description string.
 */
package app.model2

data class ScientProvenVo(val cover: Int, val des: String)
