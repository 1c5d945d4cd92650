/*
 * Inflates a fixed layout and, once the view exists, fills its two text views from the exercise
 * found by the action's id in the workout's exercise map.
 */
package actioninfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.avo.ActionListVo
import com.google.gson.avo.WorkoutVo
import face.yoga.exercise.massage.skincare.R

/** Shows the name and the instructions of the exercise that the arguments "action_data" and "workout_data" name. */
class ActionInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_action_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or wrongly typed argument returns early and leaves the layout's own texts, and
        // so does an id absent from the map.
        val action = arguments?.getSerializable("action_data") as? ActionListVo ?: return
        val workout = arguments?.getSerializable("workout_data") as? WorkoutVo ?: return
        val exercise = workout.exerciseVoMap?.get(action.actionId) ?: return
        view.findViewById<TextView>(R.id.tv_title).text = exercise.name
        view.findViewById<TextView>(R.id.tv_info).text = exercise.introduce
    }
}
