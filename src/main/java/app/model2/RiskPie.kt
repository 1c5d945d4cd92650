package app.model2

import analysis.persistence.ScanResult
import java.io.Serializable

/**
 * One risk level of a product's ingredients: its slice of the pie chart ([percent] in degrees,
 * [radius] of the drawn slice) and its tab with the ingredients of that level (type -1: all).
 */
data class RiskPie(
    @JvmField val type: Int,
    val titleRes: Int,
    @JvmField val percent: Float,
    val ingredientList: List<ScanResult.Ingredient>,
    var radius: Float = 0f
) : Serializable {
    /** The slice's angle: [percent] holds it in degrees. */
    val angle: Float
        get() = percent
}
