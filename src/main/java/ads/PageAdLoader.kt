/*
 * Builds banner ad waterfall requests for a page placement and keeps one shared loader.
 * addRequests picks one of four request groups from the saved banner site name, whether the user
 * is new and the device country code, then copies the group's requests and its json into the
 * caller's RequestList. The Provider property creates the loader on first read and returns that
 * same object until instance is changed.
 */
package ads

import adbase.AdHolder
import app.adsource.BannerSource as AdLabel
import adunit.AdPosition
import app.adsource.RewardedSource as BannerPath
import app.adsource.BannerId as PageAdCode
import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.selection.SelectionListener as BannerUnitId
import app.core.PreferenceKeys
import request.RequestList
import app.log2.AlarmSettings as AdSettings
import app.strings.StringCodec
import app.util3.AppUtils
import app.audio.AdWaterfallHelper

class PageAdLoader : AdHolder() {

    override fun addRequests(activity: Activity, requestList: RequestList): RequestList {
        val savedSiteName = PreferenceKeys.bannerSiteName
        // A saved site name equal to the decoded string becomes empty before it is passed to every
        // request.
        val siteName = if (TextUtils.equals(savedSiteName, StringCodec.decode("", ""))) "" else savedSiteName
        val newUser = AdSettings.getInstance().newUser
        val countryCode = AppUtils.getCountryCode(activity)

        // Any non-empty country code gets positions with an empty banner id, and an empty code
        // gets the _Mg or blank positions with a null banner id.
        val adGroup = if (countryCode != "") {
            if (newUser) AdWaterfallHelper.buildBannerRequest(
                activity,
                siteName,
                AdPosition("B_PageNewUser"),
                AdLabel(""),
                AdLabel(""),
                AdLabel(""),
                BannerPath("YOUR_GAM_UNIT_B_PAGE_NEW_USER"),
                PageAdCode(""),
                BannerUnitId("")
            ) else AdWaterfallHelper.buildBannerRequest(
                activity,
                siteName,
                AdPosition("B_N_Page"),
                AdLabel(""),
                AdLabel(""),
                AdLabel(""),
                BannerPath(""),
                PageAdCode(""),
                BannerUnitId("")
            )
        } else {
            if (newUser) AdWaterfallHelper.buildBannerRequest(
                activity,
                siteName,
                AdPosition("B_PageNewUser_Mg"),
                AdLabel(""),
                AdLabel(""),
                AdLabel(""),
                BannerPath("YOUR_GAM_UNIT_B_PAGE_NEW_USER_MG"),
                null,
                BannerUnitId("")
            ) else AdWaterfallHelper.buildBannerRequest(
                activity,
                siteName,
                AdPosition(""),
                AdLabel(""),
                AdLabel(""),
                AdLabel(""),
                BannerPath(""),
                null,
                BannerUnitId("")
            )
        }


        requestList.addAll(adGroup.requests)
        // The group's json replaces whatever json the list already held, whereas its requests are
        // appended to the ones already there.
        requestList.json = adGroup.json
        StringCodec.decode("", "")

        return requestList
    }

    override fun getPlacement() = StringCodec.decode("", "")

    companion object {
        var instance:PageAdLoader? = null

        val Provider: PageAdLoader
            get() {
                // A loader is made only while instance is null, so setting instance to null makes
                // the next read create a fresh one.
                if (instance == null) {
                    val adsProvider = PageAdLoader()
                    MutableLiveData<Any>()
                    instance = adsProvider
                }
                return instance!!
            }
    }
}
