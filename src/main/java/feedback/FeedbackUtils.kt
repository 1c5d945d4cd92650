/*
 * Supplies the overridable steps of the feedback screen: whether submit is clickable, the hint
 * texts, photo loading, closing and submission. Every method is open, so a subclass can replace
 * one step and keep the rest. submitFeedback turns the screen state into a JSON reason string, a
 * message and a copied Uri list, then hands them with device info to FeedbackSubmitTask on a new
 * thread.
 */
package feedback

import face.yoga.exercise.massage.skincare.R
import android.content.Context
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import strings.decodeString
import com.bumptech.glide.Glide
import app.core.DeferredAction
import app.core.ExerciseCollection
import app.core.FeedbackHelper.FeedbackLauncher
import app.feedback.ExitEventType
import app.feedback.SubmitState
import feedbacksubmit.FeedbackSubmitTask
import logging.tag
import org.json.JSONArray
import kotlin.concurrent.thread

open class FeedbackUtils
{
  open fun computeSubmitState(
    activity: FeedbackActivity?,
    reasonList: ArrayList<ReasonType>,
    uriList: ArrayList<Uri>,
    edit: EditText
  ): SubmitState?
  {
    // Submit becomes clickable with at least one photo or at least 6 characters after trimming.
    // For example, "  hello " trims to 5 characters and stays VISIBLE_NOCLICK. Selected reasons do
    // not count here.
    if ((uriList.isNotEmpty()) or
      (edit.text.trim().length >= 6)
    )
    {
      return SubmitState.VISIBLE
    }
    else
    {
      return SubmitState.VISIBLE_NOCLICK
    }
  }

  open fun closeFeedback(
    feedbackActivity: FeedbackActivity,
    finishType: ExitEventType
  )
  {
    // finishType is not consulted in this implementation; the activity is simply finished.
    feedbackActivity.finish()
  }

  open fun getLimitHint(activity: FeedbackActivity): String?
  {
    // Fills the limit 6 into the string's placeholder, the same count as PhotoAdapter.maxPhotos.
    return String.format(
      activity.getString(R.string.feedback_photos),
      "6"
    )
  }

  open fun getHintText(activity: FeedbackActivity): String?
  {
    return activity.getString(R.string.feedback_content_hint)
  }

  open fun loadImage(
    context: Context,
    uri: Uri?,
    photoView: ImageView?
  )
  {
    // A null view leaves nothing to load into, so Glide is not called.
    if (photoView == null) return
    Glide.with(context)
      .load(uri)
      .placeholder(R.drawable.ic_photo)
      .into (photoView)
  }

  open fun submitFeedback(
    activity: FeedbackActivity,
    reasonList: ArrayList<ReasonType>,
    uriList: ArrayList<Uri>,
    edit: EditText,
    feedbackListener: ExerciseCollection,
    deferredAction: DeferredAction
  )
  {
    // Adds one entry per reason in list order: 1 if selected, 0 otherwise. For example, three
    // reasons with only the second chosen give [0,1,0].
    val reasonIntList = JSONArray()

    for (reason in reasonList)
    {
      if (reason.selected)
      {
        reasonIntList.put(1)
      }
      else
      {
        reasonIntList.put(0)
      }
    }

    val message = edit.text.toString()
    val reasonsJson = reasonIntList.toString()
    decodeString("", "")
    decodeString("", "")
    val decodedValue = decodeString("", "")
    val title = activity.getString(R.string.feedback_title)
    val deviceInfo = FeedbackLauncher.buildDeviceInfo(activity)
    val logTag = tag()
    // The Uri list is copied so the background task keeps the photos chosen at submit time, even
    // if uriList is edited afterwards.
    val list = ArrayList<Uri>(uriList)

    thread(
      block = FeedbackSubmitTask(
        deviceInfo,
        logTag,
        activity,
        list,
        feedbackListener,
        title,
        message,
        reasonsJson,
        decodedValue,
        deferredAction
      )
    )
  }
}
