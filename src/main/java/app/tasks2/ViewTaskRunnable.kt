package app.tasks2

import ads.view.AnimationStarter
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import app.anim.TickerEndListener
import app.anim.TickerFragment
import app.core.AppUtils2
import app.cosmetics.list.CosmeticAdapter3
import app.exercise.ui.LikeDislikeFragment
import app.guide.pages.GoalSelectFragment
import app.log2.SettingsPrefs
import app.strings.NetUtils
import app.sync.AvatarSyncWorker
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.parser.moshi.JsonReader
import face.yoga.exercise.massage.skincare.activity.ProfileActivity
import face.yoga.exercise.massage.skincare.activity.SplashActivity
import face.yoga.exercise.massage.skincare.dialog.ToastDialog
import cache.CacheStrategies

class ViewTaskRunnable(private val target: Any,
                       private val taskId: Int ) : Runnable{

    override fun run() {
        when(taskId){
            0 ->{
                val controller = target as CameraController
                if(controller.cameras != null)
                    for(controller in controller.cameras.values){
                        controller.release()
                    }
            }

            1 -> {
                val activity = target as ProfileActivity
                if (activity.avatarView != null && !activity.isFinishing && !activity.isDestroyed) {
                    if (TextUtils.isEmpty(SettingsPrefs.getStringPref(activity,NetUtils.decodeString("", ""),""))  ) {
                        if (AppUtils2.isLoggedIn) {
                            val b = com.bumptech.glide.b_2.c(activity).h(activity).k(AppUtils2.getUserPhotoUrl()).f().b()
                            val avatar = activity.avatarView
                            b.A(avatar!!)

                                if (activity.avatarView != null) {
                                    activity.avatarView!!.setBorderWidth(activity.resources.getDimension(2131165865))
                                }

                        } else {
                            val avatar2 = activity.avatarView
                            avatar2?.setImageResource(2131231423)
                            val ip = activity.reminderIcon
                            if (ip != null) {
                                ip.visibility = View.GONE
                            }
                            if (activity.avatarView != null) {
                                activity.avatarView!!.setBorderWidth(0f)
                            }
                        }
                    } else {
                        val avatarFile = AvatarSyncWorker.AvatarFiles.getAvatarFile(activity)
                        if (avatarFile.exists()
                                && avatarFile.length() > 0) {
                            val reminderIcon2 = activity.reminderIcon
                            if (reminderIcon2 != null) {
                                reminderIcon2.visibility = View.VISIBLE
                            }
                            val requestBuilder = com.bumptech.glide.b_2.c(activity).h(activity)
                            val b2 = requestBuilder.i(Drawable::class.java).D(AvatarSyncWorker.AvatarFiles.getAvatarFile(activity)).f().q().e(CacheStrategies.DEFAULT).b()
                            val avatar3 = activity.avatarView
                            b2.A(avatar3!!)
                            if (activity.avatarView != null) {
                                activity.avatarView!!.setBorderWidth(activity.resources.getDimension(2131165865))
                            }
                        } else {
                            val reminderIcon3 = activity.reminderIcon
                            if (reminderIcon3 != null) {
                                reminderIcon3.visibility = View.GONE
                            }
                            val avatar4 = activity.avatarView
                            avatar4?.setImageResource(2131231423)
                            if (activity.avatarView != null) {
                                activity.avatarView!!.setBorderWidth(0f)
                            }
                        }
                    }
                }
            }

            2 -> {
                val timeout: Int = SplashActivity.SPLASH_CODE
                val splashActivity = target as SplashActivity
                splashActivity.goToMain()
            }
            3 -> {
                val viewHolder = target as CosmeticAdapter3.CosmeticViewHolder
                viewHolder.itemView.requestLayout()
                viewHolder.itemView.invalidate()
            }

            4 -> {
                LottieCompositionFactory.j(target as JsonReader)
            }
            5 -> {
                val defaultValue: Int = ToastDialog.DEFAULT_VALUE
                val toastDialog = target as ToastDialog
                toastDialog.dismiss()
            }
            6 -> {
                val likeDislikeFragment = target as LikeDislikeFragment
                if (likeDislikeFragment.isSessionReady()) {
                    var pb2 = likeDislikeFragment.progressBar2
                    pb2?.max = likeDislikeFragment.actionSession.actionList.size
                    pb2 = likeDislikeFragment.progressBar2
                    pb2?.progress = likeDislikeFragment.actionSession.actionIndex
                }
            }
            7 -> {
                val padding = GoalSelectFragment.DEFAULT_INDEX
                val goalSelectFragment = target as GoalSelectFragment
                if (goalSelectFragment.isAdded && goalSelectFragment.footerView != null) {
                    val listContainer = goalSelectFragment.listContainer
                    if (listContainer != null) {
                        val layoutParams2 = listContainer.layoutParams
                        if (layoutParams2 != null) {
                            val footerView = goalSelectFragment.footerView!!
                            layoutParams2.height = footerView.height + goalSelectFragment.resources.getDimensionPixelOffset(2131165943)
                        }
                        goalSelectFragment.listContainer!!.setLayoutParams(layoutParams2)
                    }
                }
            }
            else -> {
                val argShowTicker: String = TickerFragment.ARG_SHOW_TICKER
                val tickerFragment = target as TickerFragment
                if (tickerFragment.isDetachedOrFinishing()) return
                val lottieAnimationView = tickerFragment.lottieCenter
                lottieAnimationView?.playAnimation()
                val lottieAnimationView2 = tickerFragment.lottieCenter
                lottieAnimationView2?.visibility = View.VISIBLE
                val imageLeft = tickerFragment.imageLeft
                imageLeft?.visibility = View.VISIBLE
                val imageBackdrop = tickerFragment.imageBackdrop
                imageBackdrop?.visibility = View.VISIBLE
                val animationSet = AlphaAnimation(0.0f, 1.0f)
                val scaleTarget = tickerFragment.imageLeft!!
                val endListener = TickerEndListener(tickerFragment)
                val springAnimation = Yd.c_2(scaleTarget, Yd.b_2.l)
                val springForce = springAnimation.r
                springAnimation.b = 0.2f
                springAnimation.c = true
                springForce.b(200.0f)
                springForce.a()
                val springAnimation2 = Yd.c_2(scaleTarget, Yd.b_2.m)
                val springForce2 = springAnimation2.r
                springAnimation2.b = 0.2f
                springAnimation2.c = true
                springForce2.b(200.0f)
                springForce2.a()
                // register the end listener only once
                val endListeners = springAnimation2.j
                if (!endListeners.contains(endListener)) {
                    endListeners.add(endListener)
                }
                springAnimation.c()
                springAnimation2.c()
                animationSet.duration = 280
                val lottieAnimationView3 = tickerFragment.lottieCenter
                lottieAnimationView3?.postDelayed(AnimationStarter(2, tickerFragment, animationSet), 80)
            }
        }
    }

}
