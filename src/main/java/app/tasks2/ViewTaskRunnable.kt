/*
 * Runs one of nine view or lifecycle actions, chosen by the integer task id given at construction,
 * against a single untyped target cast to that branch's class. The branches release cameras, load
 * the profile avatar, leave the splash screen, re-lay out a list item, close a Lottie JSON reader,
 * dismiss a toast dialog, sync a progress bar, size a list container to its footer, and start a
 * ticker's entrance animation. A mismatched id and target type makes the cast throw
 * ClassCastException. Ids 0 to 7 each have their own branch, and any other id falls to the ticker
 * branch.
 */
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
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategies
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

class ViewTaskRunnable(private val target: Any,
                       private val taskId: Int ) : Runnable{

    override fun run() {
        when(taskId){
            0 ->{
                val controller = target as CameraController
                // A null camera map skips the loop. Otherwise every camera in the map is released.
                if(controller.cameras != null)
                    for(controller in controller.cameras.values){
                        controller.release()
                    }
            }

            1 -> {
                val activity = target as ProfileActivity
                // The guard keeps Glide from being started with a finishing or destroyed activity,
                // which Glide.with rejects for destroyed activities.
                if (activity.avatarView != null && !activity.isFinishing && !activity.isDestroyed) {
                    // An empty stored preference means no local avatar, so the account photo or
                    // the placeholder is used. A non-empty value sends the code to the synced
                    // avatar file.
                    if (TextUtils.isEmpty(SettingsPrefs.getStringPref(activity,NetUtils.decodeString("", ""),""))  ) {
                        if (AppUtils2.isLoggedIn) {
                            // The account photo is center-cropped with no crossfade. Only in this
                            // case does the avatar get a border, sized from a dimension resource.
                            val b = com.bumptech.glide.Glide.with(activity).load(AppUtils2.getUserPhotoUrl()).centerCrop().dontAnimate()
                            val avatar = activity.avatarView
                            b.into(avatar!!)

                                if (activity.avatarView != null) {
                                    activity.avatarView!!.setBorderWidth(activity.resources.getDimension(2131165865))
                                }

                        } else {
                            // A logged-out user gets the placeholder drawable, no reminder icon
                            // and a zero border.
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
                        // The file must exist and have at least one byte. A missing or empty file
                        // falls back to the placeholder state.
                        if (avatarFile.exists()
                                && avatarFile.length() > 0) {
                            val reminderIcon2 = activity.reminderIcon
                            if (reminderIcon2 != null) {
                                // The reminder icon is shown only when a local avatar file is
                                // being displayed.
                                reminderIcon2.visibility = View.VISIBLE
                            }
                            val requestBuilder = com.bumptech.glide.Glide.with(activity)
                            // Skipping the memory cache and using DiskCacheStrategy.NONE makes
                            // Glide read the file every time, so a new avatar written to the same
                            // path appears instead of a cached copy.
                            val b2 = requestBuilder.`as`(Drawable::class.java).load(AvatarSyncWorker.AvatarFiles.getAvatarFile(activity)).centerCrop().skipMemoryCache(true).diskCacheStrategy(CacheStrategies.NONE).dontAnimate()
                            val avatar3 = activity.avatarView
                            b2.into(avatar3!!)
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
                // Control passes to the activity's goToMain.
                splashActivity.goToMain()
            }
            3 -> {
                val viewHolder = target as CosmeticAdapter3.CosmeticViewHolder
                // requestLayout re-measures the item and invalidate redraws it, so a change in
                // content size takes effect on screen.
                viewHolder.itemView.requestLayout()
                viewHolder.itemView.invalidate()
            }

            4 -> {
                // Closes the reader and swallows any IOException thrown on close.
                com.airbnb.lottie.utils.Utils.closeQuietly(target as JsonReader)
            }
            5 -> {
                val defaultValue: Int = ToastDialog.DEFAULT_VALUE
                val toastDialog = target as ToastDialog
                toastDialog.dismiss()
            }
            6 -> {
                val likeDislikeFragment = target as LikeDislikeFragment
                // Runs only once the session is ready. The bar's max becomes the action count and
                // its progress the current index, so 10 actions at index 3 show 3 of 10.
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
                // isAdded must hold because resources are read below, and the footer must exist to
                // take its height.
                if (goalSelectFragment.isAdded && goalSelectFragment.footerView != null) {
                    val listContainer = goalSelectFragment.listContainer
                    if (listContainer != null) {
                        val layoutParams2 = listContainer.layoutParams
                        if (layoutParams2 != null) {
                            val footerView = goalSelectFragment.footerView!!
                            // The container height is the footer height plus a fixed offset, for
                            // example 120 px + 24 px = 144 px. A footer that has not been laid out
                            // yet reports a height of 0.
                            layoutParams2.height = footerView.height + goalSelectFragment.resources.getDimensionPixelOffset(2131165943)
                        }
                        // Setting the layout params again makes the container request a new layout
                        // with the changed height.
                        goalSelectFragment.listContainer!!.setLayoutParams(layoutParams2)
                    }
                }
            }
            else -> {
                val argShowTicker: String = TickerFragment.ARG_SHOW_TICKER
                val tickerFragment = target as TickerFragment
                // A detached or finishing fragment gets no animation.
                if (tickerFragment.isDetachedOrFinishing()) return
                val lottieAnimationView = tickerFragment.lottieCenter
                // The center animation plays, and the center animation, left image and backdrop
                // are all made visible before any scaling starts.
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
                // Both axes spring from 0.2 to 1 with stiffness 200, so the left image grows from
                // a fifth of its size. The damping ratio is only read, so it keeps its default.
                val springAnimation = SpringAnimation(scaleTarget, DynamicAnimation.SCALE_X, 1f)
                val springForce = springAnimation.spring
                springAnimation.setStartValue(0.2f)
                springForce.setStiffness(200.0f)
                springForce.dampingRatio
                val springAnimation2 = SpringAnimation(scaleTarget, DynamicAnimation.SCALE_Y, 1f)
                val springForce2 = springAnimation2.spring
                springAnimation2.setStartValue(0.2f)
                springForce2.setStiffness(200.0f)
                springForce2.dampingRatio
                // register the end listener only once (addEndListener skips one already there)
                springAnimation2.addEndListener(endListener)
                // The two springs have the same start, target and stiffness, so they move in step,
                // and the end listener on the Y spring stands for both.
                springAnimation.start()
                springAnimation2.start()
                // The fade from 0 to 1 lasts 280 ms but is not started here. It is handed to
                // AnimationStarter and posted with an 80 ms delay through lottieCenter, and a null
                // lottieCenter means it is never posted.
                animationSet.duration = 280
                val lottieAnimationView3 = tickerFragment.lottieCenter
                lottieAnimationView3?.postDelayed(AnimationStarter(2, tickerFragment, animationSet), 80)
            }
        }
    }

}
