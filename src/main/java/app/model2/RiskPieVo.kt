/*
 * One pie slice: type, title resource, percent, its ingredients, and a mutable radius that
 * defaults to zero.
 */
package app.model2

import analysis.persistence.ScanResult
import java.io.Serializable

data class RiskPieVo(
    val type: Int, val titleRes: Int, val percent: Float,
    val ingredientList: List<ScanResult.Ingredient>, var radii: Float = 0f
):Serializable
