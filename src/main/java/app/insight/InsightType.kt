package app.insight

import face.yoga.exercise.massage.skincare.R

/**
 * The insight categories: [type] is the number of the category's list in the insight config
 * ("category_<type>"), [nameId] its title.
 */
enum class InsightType(val type: Int, val nameId: Int) {
    RECOMMEND(1, R.string.insight_type_recommend),
    HAIR_CARE(2, R.string.insight_type_hair_care),
    MAKEUP(3, R.string.insight_type_makeup),
    FACE_PROBLEM(4, R.string.insight_type_face_problem),
    SKIN_CARE(5, R.string.insight_type_skin_care),
    HOME_TIPS(6, R.string.insight_type_home_tips),
    VITAMINS(7, R.string.insight_type_vitamins),
    ACTIVE_INGREDIENTS(8, R.string.insight_type_active_ingredients),
    SEASONS(9, R.string.insight_type_seasons),
    MEWING(10, R.string.insight_type_mewing),
    BEAUTY_INSIGHT(11, R.string.insight_type_beauty_insight)
}
