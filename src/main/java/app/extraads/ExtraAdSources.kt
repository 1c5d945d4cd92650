package app.extraads

import app.cosmetic.model.IntHolder
import model.AdEntry

/**
 * Adds the sources of the server order that no other parser reads. Every network of this build
 * has its own parser (AdJsonParser, AdUnitParser, AdListParser), so none is left to add.
 */
object ExtraAdSources {
    @JvmStatic
    fun addExtraAds(list: ArrayList<AdEntry>, order: String?, layoutHolder: IntHolder?) {
    }
}
