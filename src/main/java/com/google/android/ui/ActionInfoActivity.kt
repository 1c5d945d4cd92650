/*
 * Hosts an action-detail fragment: it reads an ActionListVo and a WorkoutVo from the launching
 * intent and closes at once if either is missing or of another type. Otherwise it copies both into
 * a Bundle under the same keys and places a new ActionInfoFragment in the container view. Before
 * that, it sets the window's status-bar flags and colour, reading a system property through
 * reflection to decide whether one flag is cleared.
 */
package com.google.android.ui

import face.yoga.exercise.massage.skincare.R
import android.os.Bundle
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.WorkoutVo
import actioninfo.ActionInfoFragment
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import java.io.Serializable
import java.lang.reflect.InvocationTargetException

class ActionInfoActivity : ActivityHolder() {

    private var workoutData: WorkoutVo? = null

    private var actionData: ActionListVo? = null

    private lateinit var infoFragment : ActionInfoFragment

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_action_info)
        if (window != null) {
            // Stays empty whenever the reflective lookup throws, and an empty value leads to the
            // flag below being cleared.
            var str = ""
            try {
                // EMUI version, read through the hidden SystemProperties API
                val cls = Class.forName("android.os.SystemProperties")
                str = cls.getDeclaredMethod("get", *arrayOf<Class<*>>(String::class.java)).invoke(cls, *arrayOf<Any>("ro.build.version.emui")) as String
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The flag is left in place only when the property is exactly "EmotionUI_3.1"; any
            // other value, including an empty one, clears it.
            if ("EmotionUI_3.1" != str) {
                window.clearFlags(67108864)
            }
            window.addFlags(Int.MIN_VALUE)
            window.decorView.systemUiVisibility = 1280
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or 8192
            window.statusBarColor = 0
        }

        val actionExtra : Serializable? = intent.getSerializableExtra("action_data")
        // The safe cast turns an extra of another type into null, so the check below treats it
        // like a missing one.
        actionData = actionExtra as? ActionListVo
        val workoutExtra : Serializable? = intent.getSerializableExtra("workout_data")
        workoutData = workoutExtra as? WorkoutVo

        // Returning right after finish() leaves the lateinit infoFragment unset on this path, so
        // nothing after this point may run for it.
        if (actionData == null || workoutData == null) {
            finish()
            return
        }
        infoFragment = ActionInfoFragment()

        val args = Bundle()
        args.putSerializable("action_data", actionData)
        args.putSerializable("workout_data", workoutData)
        infoFragment.setArguments(args)
        val supportFragmentManager = supportFragmentManager
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container_view, infoFragment, null)
        // Unlike commit(), this runs even after state has been saved, at the cost of losing the
        // transaction if the activity is restored.
        transaction.commitAllowingStateLoss()
    }
}
