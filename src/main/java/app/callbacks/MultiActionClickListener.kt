/*
 * Runs one of five actions for a throttled click, chosen by actionType, by casting the target to
 * the screen that action needs. Share and dismiss are single calls. The profile branch first runs
 * a signature check through TamperGuard and then opens ProfileActivity. The last branch returns
 * the guide onboarding to mode 0 and its first page.
 */
package app.callbacks

import android.content.Intent
import android.os.Build
import android.view.View
import app.core.ThrottledViewClick
import android.app.Dialog as ChoiceDialog
import app.guide.pages.OnboardingFragment as GuideOnboardingFragment
import app.plan.ui.OnboardingFragment as PlanOnboardingFragment
import app.security.TamperGuard
import app.strings.NetUtils
import app.ui8.SettingsFragment
import app.core.ContextHelper as ActivityTransition
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity
import face.yoga.exercise.massage.skincare.activity.ProfileActivity
import kotlin.text.Charsets

/**
 * 多行为点击监听器（防重复点击）
 * actionType=0: 分享; 1: 关闭弹窗; 2: 跳转个人中心;
 * 3: 选中第 6 项; 其他: 重置模式并回到第一页
 */
internal class MultiActionClickListener(
    private val target: View.OnCreateContextMenuListener,
    private val actionType: Int
) : ThrottledViewClick() {
    override fun onThrottledClick(v: View) {
        when (actionType) {
            0 -> {
                val activity = target as ExerciseResultActivity
                // The share chooser is started from the result activity. The action, MIME type and
                // extra all come from NetUtils.decodeString.
                val shareIntent = Intent(NetUtils.decodeString("", ""))
                shareIntent.type = NetUtils.decodeString("", "")
                shareIntent.putExtra(NetUtils.decodeString("", ""), NetUtils.decodeString("", ""))
                activity.startActivity(Intent.createChooser(shareIntent, NetUtils.decodeString("", "")))
            }
            1 -> (target as ChoiceDialog).dismiss()
            2 -> {
                // It returns quietly when the fragment is not attached and has no activity.
                val activity = (target as SettingsFragment).activity ?: return
                // 校验签名是否被篡改：随机比较前半部分或比较全部
                try {
                    // substring throws if the signature is shorter than the requested range. The
                    // catch below turns any such exception into TamperGuard.fail().
                    val signature = TamperGuard.getSignature(activity).substring(1202, 1233)
                    val actual = signature.toByteArray(Charsets.UTF_8)
                    val expected = "".toByteArray(Charsets.UTF_8)
                    // Clock parity picks the check. On even milliseconds a random-length prefix is
                    // compared byte by byte; on odd milliseconds the whole arrays must be equal.
                    if (System.currentTimeMillis() % 2 == 0L) {
                        // nextInt excludes its upper bound, and 0..end includes end. With 31
                        // bytes, size/2 is 15, so end falls in 0–14 and at most the first 15 bytes
                        // are compared.
                        val end = TamperGuard.random.nextInt(0, actual.size / 2)
                        for (i in 0..end) {
                            if (actual[i] != expected[i]) {
                                TamperGuard.fail()
                            }
                        }
                    } else if (!expected.contentEquals(actual)) {
                        TamperGuard.fail()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    TamperGuard.fail()
                }
                // ActivityTransition.prepare is called before the activity starts. The pending
                // transition is overridden to none only on API 35 and above.
                ActivityTransition.prepare(activity)
                activity.startActivity(Intent(activity, ProfileActivity::class.java))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    activity.overridePendingTransition(0, 0)
                }
            }
            3 -> (target as PlanOnboardingFragment).selectItem(6)
            else -> {
                // The reset runs only when mode is not 0, so a second click in mode 0 does
                // nothing.
                val f = target as GuideOnboardingFragment
                if (f.mode != 0) {
                    f.mode = 0
                    f.updateButtonStyle()
                    // currentPage and firstPage.position are set to 1 while the pager jumps
                    // without animation to item 0.
                    f.currentPage = 1
                    f.firstPage?.position = 1
                    f.pager?.setCurrentItem(0, false)
                }
            }
        }
    }
}
