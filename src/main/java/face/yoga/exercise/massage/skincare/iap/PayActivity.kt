/*
 * Acts as a host screen that reads its launch extras in initViews, chooses exactly one fragment
 * based on screenType, and swaps it into dialogContainer with commitAllowingStateLoss. The
 * navigated flag records whether the coupon fragment has been shown. It is saved and restored
 * across recreation, so screens 33/43/44 (once analysis is complete) and 37/39/41 reopen on the
 * coupon fragment rather than the payment fragment. The back key goes first to a welcome fragment,
 * then to an offer fragment, each found by tag. The companion's launch helpers start the activity
 * and choose the transition animation from the screen id, the caller type and the SDK level.
 */
package face.yoga.exercise.massage.skincare.iap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.Fragment

import app.integrity2.IntegrityCheck
import app.analysis.AnalysisActivity
import app.analytics.AdConfig2
import app.anim.PayIapFragment
import app.anim.PlanResultFragment
import app.anim.ResultFragment
import app.anim.IntroFragment
import app.anim.OfferFragment
import app.anim.WelcomeFragment
import analysis.persistence.AnalysisResult
import model.Article
import app.iap.discount.PaySuccessFragment
import app.anim.OfferFragment as ProfileDetailFragment
import app.plan.ui.PlanGuideFragment
import app.strings.NetUtils
import app.systembars.StatusBarHelper
import app.systembars.StatusBarHelper as ActivityStyle
import base.BaseActivity

import face.yoga.exercise.massage.skincare.R

import java.util.ArrayList

class PayActivity : BaseActivity() {
    /**
     * -1 when the launch intent has no screen extra. If no ad is shown, -1 matches none of the
     * listed ids and falls to the IntroFragment branch.
     */
    var screenType = -1
    /**
     * orderId and source may be null, but they are always passed to fragments as "" in that case.
     */
    private var orderId: String? = null
    private var source: String? = null
    private var items: ArrayList<Article?>? = null
    private var product: AnalysisResult? = null
    /**
     * Taken from the extras bundle; it stays -1 when no bundle was passed.
     */
    private var selectedId = -1
    var extras: Bundle? = null
    /**
     * Becomes true once showCouponFragment runs. onSaveInstanceState saves it and onCreate
     * restores it.
     */
    private var navigated = false

    override fun getLayoutId(): Int {
        return R.layout.activity_intro
    }

    override fun isNotActionInfoPage(): Boolean {
        return false
    }

    override fun initViews() {
        // Every launch option arrives as an intent extra, so all the fields above are filled
        // before any fragment is chosen.
        screenType = intent.getIntExtra(NetUtils.decodeString("", ""), -1)
        orderId = intent.getStringExtra(NetUtils.decodeString("", ""))
        source = intent.getStringExtra(NetUtils.decodeString("", ""))
        items =
            intent.getSerializableExtra(NetUtils.decodeString("", "")) as ArrayList<Article?>?
        intent.getIntExtra(NetUtils.decodeString("", ""), -1)
        extras = intent.getBundleExtra(NetUtils.decodeString("", ""))
        selectedId = if (extras != null) extras!!.getInt(NetUtils.decodeString("", "")) else -1
        val productExtras = intent.getBundleExtra(NetUtils.decodeString("", ""))
        product = if (productExtras != null)
            productExtras.getParcelable<AnalysisResult>(NetUtils.decodeString("", "")) else null

        // This check runs before any screenType test. When it is true, PlanResultFragment is shown
        // whatever the screen id is, and the style and signature calls at the end still run.
        val shouldShowTrial = AdConfig2.isAdShown()
        if (shouldShowTrial) {
            val fragment = PlanResultFragment()
            val args = Bundle()
            args.putInt(NetUtils.decodeString("", ""), screenType)
            args.putString(
                NetUtils.decodeString("", ""),
                if (orderId != null) orderId else ""
            )
            args.putInt(NetUtils.decodeString("", ""), -1)
            args.putSerializable(NetUtils.decodeString("", ""), items)
            args.putParcelable(NetUtils.decodeString("", ""), product)
            fragment.arguments = args
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.dialogContainer,
                    fragment,
                    NetUtils.decodeString("", "")
                )
                .commitAllowingStateLoss()
        } else if (screenType == 33 || screenType == 43 || screenType == 44) {
            // For 33/43/44, the analysis status decides the path: payment or coupon when it is
            // complete, the welcome fragment when it is not.
            val isAnalysisComplete = AnalysisActivity.instance.isAnalysisStatus
            if (isAnalysisComplete) {
                StatusBarHelper.hideNavigationBar(this, false)
                StatusBarHelper.hideStatusBar(this, false)
                // After recreation, navigated may already be true from the saved state, so the
                // user comes back to the coupon screen instead of the payment screen.
                if (navigated) {
                    showCouponFragment()
                } else {
                    showPaymentFragment()
                }
            } else {
                val welcomeFragment: Fragment = WelcomeFragment()
                val welcomeArgs = Bundle()
                welcomeArgs.putInt(NetUtils.decodeString("", ""), screenType)
                welcomeArgs.putString(NetUtils.decodeString("", ""), if (orderId != null) orderId else "")
                welcomeArgs.putString(NetUtils.decodeString("", ""), if (source != null) source else "")
                welcomeArgs.putInt(NetUtils.decodeString("", ""), -1)
                welcomeArgs.putSerializable(NetUtils.decodeString("", ""), items)
                welcomeArgs.putParcelable(NetUtils.decodeString("", ""), product)
                welcomeFragment.arguments = welcomeArgs
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.dialogContainer, welcomeFragment, NetUtils.decodeString(
                            "", ""
                        )
                    )
                    .commitAllowingStateLoss()
            }
            // Returning here skips ActivityStyle.apply and IntegrityCheck.verifySignature for
            // screens 33/43/44.
            return
        } else if (screenType == 37 || screenType == 39 || screenType == 41) {
            // Screens 37/39/41 take the same payment-or-coupon choice as 33/43/44, but without
            // checking the analysis status.
            StatusBarHelper.hideNavigationBar(this, false)
            StatusBarHelper.hideStatusBar(this, false)
            if (navigated) {
                showCouponFragment()
            } else {
                showPaymentFragment()
            }
            // As with 33/43/44, this return skips the style and signature calls at the end of
            // initViews.
            return
        } else if (screenType == 29 || screenType == 36 || screenType == 28) {
            val resultFragment: Fragment = ResultFragment()
            val resultArgs = Bundle()
            resultArgs.putInt(NetUtils.decodeString("", ""), screenType)
            resultArgs.putString(NetUtils.decodeString("", ""), if (orderId != null) orderId else "")
            resultArgs.putString(NetUtils.decodeString("", ""), if (source != null) source else "")
            resultArgs.putInt(NetUtils.decodeString("", ""), -1)
            resultArgs.putSerializable(NetUtils.decodeString("", ""), items)
            resultArgs.putParcelable(NetUtils.decodeString("", ""), product)
            resultFragment.arguments = resultArgs
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.dialogContainer, resultFragment, NetUtils.decodeString(
                        "", ""
                    )
                )
                .commitAllowingStateLoss()
        } else if (screenType == 34) {
            // Reuses a fragment already registered under the tag, for example one restored after
            // recreation, and creates a new PlanGuideFragment only when none is found.
            val planGuideFragment = supportFragmentManager.findFragmentByTag(
                NetUtils.decodeString(
                    "", ""
                )
            )
            val targetFragment: Fragment = planGuideFragment ?: PlanGuideFragment()
            val planArgs = Bundle()
            planArgs.putInt(NetUtils.decodeString("", ""), screenType)
            // Screen 34 passes only the screen id. Order, source, items and product are not
            // forwarded to this fragment.
            targetFragment.arguments = planArgs
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.dialogContainer,
                    targetFragment,
                    NetUtils.decodeString("", "")
                )
                .commitAllowingStateLoss()
        } else if (screenType == 38) {
            // Screen 38 passes the screen id, the order id and an empty string, but no items or
            // product.
            val payFragment: Fragment = PayIapFragment()
            val chargeArgs = Bundle()
            chargeArgs.putInt(NetUtils.decodeString("", ""), screenType)
            chargeArgs.putString(NetUtils.decodeString("", ""), if (orderId != null) orderId else "")
            chargeArgs.putInt(NetUtils.decodeString("", ""), -1)
            chargeArgs.putString(NetUtils.decodeString("", ""), "")
            payFragment.arguments = chargeArgs
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.dialogContainer,
                    payFragment,
                    NetUtils.decodeString("", "")
                )
                .commitAllowingStateLoss()
        } else if (screenType == 40 || screenType == 42) {
            // Screens 40/42 go straight to the coupon fragment, which also sets navigated to true.
            showCouponFragment()
        } else {
            val introFragment: Fragment = IntroFragment()
            val introArgs = Bundle()
            introArgs.putInt(NetUtils.decodeString("", ""), screenType)
            introArgs.putString(
                NetUtils.decodeString("", ""),
                if (orderId != null) orderId else ""
            )
            introArgs.putString(NetUtils.decodeString("", ""), if (source != null) source else "")
            introArgs.putInt(NetUtils.decodeString("", ""), -1)
            introArgs.putSerializable(NetUtils.decodeString("", ""), items)
            introArgs.putParcelable(NetUtils.decodeString("", ""), product)
            introFragment.arguments = introArgs
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.dialogContainer, introFragment, NetUtils.decodeString(
                        "", ""
                    )
                )
                .commitAllowingStateLoss()
        }
        // Reached by every branch except the two screen groups that return early. For example,
        // screenType 38 gets here, while 37 does not.
        ActivityStyle.apply(this)
        IntegrityCheck.verifySignature(this)
    }

    /**
     * Builds the same arguments as showCouponFragment but leaves navigated unchanged, so a
     * recreated activity still picks this fragment.
     */
    fun showPaymentFragment() {
        val fragment: Fragment = ProfileDetailFragment()
        val args = Bundle()
        args.putInt(NetUtils.decodeString("", ""), screenType)
        args.putString(NetUtils.decodeString("", ""), if (orderId != null) orderId else "")
        args.putString(NetUtils.decodeString("", ""), if (source != null) source else "")
        args.putInt(NetUtils.decodeString("", ""), -1)
        args.putSerializable(NetUtils.decodeString("", ""), items)
        args.putParcelable(NetUtils.decodeString("", ""), product)
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.dialogContainer, fragment, NetUtils.decodeString("", ""))
            .commitAllowingStateLoss()
    }

    fun showCouponFragment() {
        // Set before the transaction, so a save that happens right after this call already records
        // true.
        navigated = true
        val fragment: Fragment = PaySuccessFragment()
        val args = Bundle()
        args.putInt(NetUtils.decodeString("", ""), screenType)
        args.putString(NetUtils.decodeString("", ""), if (orderId != null) orderId else "")
        args.putString(NetUtils.decodeString("", ""), if (source != null) source else "")
        args.putInt(NetUtils.decodeString("", ""), -1)
        args.putSerializable(NetUtils.decodeString("", ""), items)
        args.putParcelable(NetUtils.decodeString("", ""), product)
        fragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.dialogContainer,
                fragment,
                NetUtils.decodeString("", "")
            )
            .commitAllowingStateLoss()
    }

    /**
     * Runs after super.finish, so the pending transition applies to this activity's exit. It
     * matches launch(): screens 33/43/44 get the custom animation only while analysis is
     * incomplete.
     */
    override fun finish() {
        super.finish()
        if (screenType == 33 || screenType == 43 || screenType == 44) {
            val isAnalysisComplete = AnalysisActivity.instance.isAnalysisStatus
            if (!isAnalysisComplete) {
                overridePendingTransition(R.anim.reading_scroll, R.anim.reading_content_fade_in)
            }
        }
    }

    override fun applyTopInsets(setplan_date: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate, so anything the base class runs during onCreate already
        // sees the saved flag.
        if (savedInstanceState != null) {
            navigated = savedInstanceState.getBoolean(
                STATE_FLAG_KEY,
                false
            )
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Back is consumed by the first tagged fragment found: a WelcomeFragment closes itself with a
     * result, and otherwise an OfferFragment is dismissed. If neither is present, the default back
     * handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val welcomeFragment: WelcomeFragment?
            val welcomeFrag = supportFragmentManager.findFragmentByTag(
                NetUtils.decodeString("", "")
            )
            // The type check turns a missing fragment, or one of another class under that tag,
            // into null.
            if (welcomeFrag is WelcomeFragment) {
                welcomeFragment = welcomeFrag
            } else {
                welcomeFragment = null
            }

            if (welcomeFragment != null) {
                welcomeFragment.finishWithResult()
                return true
            }

            val offerFragment: OfferFragment?
            val offerFrag = supportFragmentManager.findFragmentByTag(
                NetUtils.decodeString("", "")
            )
            if (offerFrag is OfferFragment) {
                offerFragment = offerFrag
            } else {
                offerFragment = null
            }

            if (offerFragment != null) {
                offerFragment.dismissOffer()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the flag under the same key that onCreate reads, so the coupon-versus-payment
        // choice survives recreation.
        outState.putBoolean(STATE_FLAG_KEY, navigated)
    }

    companion object Launcher {
        /**
         * The saved-state key shared by onCreate and onSaveInstanceState.
         */
        val STATE_FLAG_KEY: String = NetUtils.decodeString("", "")

        @JvmField
        val Companion: Launcher = this

        /**
         * overridePendingTransition is called after startActivity, so it sets the animation for
         * this launch. It is called only when the context is an Activity.
         */
        fun launch(screenId: Int, context: Context) {
            val intent = Intent(context, PayActivity::class.java)
            intent.putExtra(NetUtils.decodeString("", ""), screenId)
            context.startActivity(intent)

            val isActivity = context is Activity
            // For screens 33/43/44, the analysis status picks the animation. When complete, SDK 35
            // and above get no animation and older versions keep the default. When incomplete,
            // fade_out/reading_scroll is used on every version.
            if (isActivity && (screenId == 33 || screenId == 43 || screenId == 44)) {
                val isAnalysisComplete = AnalysisActivity.instance.isAnalysisStatus
                if (isAnalysisComplete) {
                    if (Build.VERSION.SDK_INT >= 35) {
                        (context as Activity).overridePendingTransition(0, 0)
                    }
                } else {
                    (context as Activity).overridePendingTransition(
                        R.anim.fade_out,
                        R.anim.reading_scroll
                    )
                }
            } else {
                // For any other screen, or a non-Activity context, animations are turned off only
                // for an Activity on SDK 35 and above.
                val activity = if (isActivity) context as Activity else null
                if ((activity != null) && Build.VERSION.SDK_INT >= 35) {
                    (context as Activity).overridePendingTransition(0, 0)
                }
            }
        }

        /**
         * Always opens screen 34 and passes the caller's bundle as the extras that initViews
         * reads. With a non-Activity context, nothing is started, because only an Activity can
         * start for a result.
         */
        fun launchForResult(context: Context, requestCode: Int, extras: Bundle?) {
            val intent = Intent(context, PayActivity::class.java)
            intent.putExtra(NetUtils.decodeString("", ""), 34)
            intent.putExtra(NetUtils.decodeString("", ""), extras)
            val activity = if (context is Activity) context as Activity else null
            activity?.startActivityForResult(intent, requestCode)
            val activity2 = if (context is Activity) context as Activity else null
            if ((activity2 != null) && Build.VERSION.SDK_INT >= 35) {
                (context as Activity).overridePendingTransition(0, 0)
            }
        }

        /**
         * Passes the order id as an extra in addition to the screen id. Unlike launch(), screen 33
         * gets the fade_out/reading_scroll animation without checking the analysis status, and
         * 43/44 take the SDK 35 branch.
         */
        fun launchWithExtra(context: Context, screenId: Int, orderId: String?) {
            val intent = Intent(context, PayActivity::class.java)
            intent.putExtra(NetUtils.decodeString("", ""), screenId)
            intent.putExtra(NetUtils.decodeString("", ""), orderId)
            context.startActivity(intent)

            val isActivity = context is Activity
            if (isActivity && screenId == 33) {
                (context as Activity).overridePendingTransition(
                    R.anim.fade_out,
                    R.anim.reading_scroll
                )
            } else {
                val activity = if (isActivity) context as Activity else null
                if ((activity != null) && Build.VERSION.SDK_INT >= 35) {
                    (context as Activity).overridePendingTransition(0, 0)
                }
            }
        }
    }
}
