/*
 * Binds each day of a plan to a card with a cover, a title, a progress text, the total minutes and
 * exercise count, and a start or continue button row. DayProgressSource supplies the cover, the
 * progress value and text, and the current day index. item.isLoading takes priority and shows a
 * progress bar instead of the progress-driven state. The day index comes from the day's numeric
 * name. Comparing it with the current day sets the text colour and decides whether the button row
 * is shown. Taps on the button row and on the play view are forwarded to the optional
 * PlanItemClickListener.
 */
package app.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callback.DeviceTypeCallback
import app.callbacks.PlanItemClickListener
import app.core.AppUtils.getDayTitle
import app.events.CaptureHelper
import app.locale.LanguageManager
import app.model2.DayEntry
import app.analytics.AdController.Companion.calcTotalDuration
import app.strings.NetUtils
import app.text.TextCombiner
import app.ui3.DurationFormatter
import app.workout.progress.DayProgressSource
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.views.GlideCoverView
import typing.registry.BaseRecyclerAdapter
import app.format.StringFormatter

class ExerciseItemAdapter(
    val provider: DayProgressSource,
    val listener: PlanItemClickListener?
) :
    BaseRecyclerAdapter<DayEntry, ExerciseItemAdapter.ExerciseViewHolder>() {
    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ExerciseViewHolder {
        return ExerciseViewHolder(inflater.inflate(R.layout.item_exercise, parent, false))
    }

    override fun bind(
        holder: ExerciseViewHolder,
        item: DayEntry
    ) {
        val provider = provider
        // The views are looked up again on every bind; the holder keeps no references to them.
        val cover = holder.itemView.findViewById<GlideCoverView>(R.id.cover)
        val playImg = holder.itemView.findViewById<View>(R.id.play)
        val doneImg = holder.itemView.findViewById<View>(R.id.done)
        val lockImg = holder.itemView.findViewById<ImageView>(R.id.lock)
        val titleText = holder.itemView.findViewById<TextView>(R.id.titleText)
        val progressText = holder.itemView.findViewById<TextView>(R.id.progressText)
        val timeText = holder.itemView.findViewById<TextView>(R.id.timeText)
        val startBtn = holder.itemView.findViewById<ImageView>(R.id.btn)
        val llBtn = holder.itemView.findViewById<ConstraintLayout>(R.id.ll_btn)
        val ivBtn = holder.itemView.findViewById<TextView>(R.id.iv_btn)
        val progressBar = holder.itemView.findViewById<ProgressBar>(R.id.pb_btn)
        val tvContinue = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_continue)


        val day = item.day

        cover.setImage(provider.getCoverImage(day))

        var index: Int
        // Day names are read as 1-based numbers, so "3" gives index 2. A name that contains any
        // non-digit character falls back to index 0, the first day.
        index = if (TextUtils.isDigitsOnly(day.name)) {
            day.name.toInt() - 1
        } else {
            0
        }

        titleText.text = getDayTitle(index, holder.itemView.getContext())
        progressText.text = provider.getProgressText(day)

        // calcTotalDuration returns seconds, which are rounded to whole minutes. For example, 450
        // s gives 7.5, which is shown as 8 minutes.
        val totalSeconds: Int = calcTotalDuration(holder.itemView.getContext(), day.dayList)
        // A null dayList counts as zero exercises.
        val itemCounts: Int = day.dayList?.size ?: 0;

        val minutesStr: String = holder.itemView.getContext().getString(
            R.string.d_mins_str,
            DurationFormatter.format(Math.round(totalSeconds / 60f))
        );
        // The minutes string and the exercise-count string each go through TextCombiner.combine,
        // and the two results are concatenated into the single time label.
        var timeStr: String = TextCombiner.combine(
                "",
                "",
                minutesStr,
                minutesStr
            )
        val exercisesStr: String = holder.itemView.getContext().getString(
            R.string.d_exs_str,
            DurationFormatter.format(
                itemCounts
            )
        )
        timeStr +=
            "" + TextCombiner.combine(
                "",
                "",
                exercisesStr,
                exercisesStr
            )

        timeText.text = timeStr


        // The continue text is hidden first and made visible again only for the current day when
        // progress is above zero. Without this reset, a recycled holder would keep an earlier
        // row's visibility.
        tvContinue.visibility = View.GONE
        when (true) {
            // While the day is loading, the done and lock views are hidden, the bar shows
            // loadProgress, and the button label switches to generate_more with a loading icon.
            item.isLoading -> {
                doneImg.visibility = View.GONE
                lockImg.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                progressBar.progress = item.loadProgress
                ivBtn.text =
                    holder.itemView.context.getString(R.string.generate_more)
                ivBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_load_circle,
                    0,
                    0,
                    0
                );
            }
            else -> {
                progressBar.visibility = View.GONE
                ivBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_play,
                    0,
                    0,
                    0
                );
                // A progress of 100 or more counts as finished: the done and lock views are shown
                // and the button row is hidden.
                val progress: Int = provider.getProgress(day)
                when (true) {
                    (progress >= 100) -> {

                        doneImg.visibility = View.VISIBLE
                        lockImg.visibility = View.VISIBLE
                        llBtn.visibility = View.GONE
                        progressText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_210048))
                        // 已完成
                    }
                    else -> {
                        // For an unfinished day, the button row is hidden here and shown again at
                        // the end of the current-day branch only.
                        doneImg.visibility = View.GONE
                        lockImg.visibility = View.GONE

                        llBtn.visibility = View.GONE

                        when (true) {
                            (provider.getCurrentDay() == index) -> {
                                progressText.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color
                                        .color_210048))

                                //进行中
                                if (progress > 0) {
                                    val str = holder.itemView.getContext().getString(R.string.startstr);
                                    CaptureHelper.setFormattedText(
                                        "",
                                        "",
                                        str,
                                        str,
                                        ivBtn
                                    );
                                    tvContinue.visibility = View.VISIBLE;
                                    // The continue text is produced by StringFormatter from the
                                    // titstr resource, in a branch chosen by the current language.
                                    if (LanguageManager.currentLocale.language.equals(
                                                NetUtils.decodeString("", "")
                                        )
                                    ) {
                                        tvContinue.text = StringFormatter.format(
                                                arrayOf<Any?>(),
                                                1,
                                                holder.itemView.getContext().getString(
                                                    R.string.titstr
                                                ),
                                                "",
                                                ""
                                            )
                                    } else {
                                        tvContinue.text = StringFormatter.format(
                                                arrayOf<Any?>(),
                                                1,
                                                holder.itemView.getContext().getString(
                                                    R.string.titstr
                                                ),
                                                "",
                                                ""
                                            )
                                    }

                                }
                                else {
                                    val str = holder.itemView.getContext().getString(
                                            R.string.launchstr,
                                            java.lang.String.valueOf(index + 1)
                                        )
                                    CaptureHelper.setFormattedText(
                                        "",
                                        "",
                                        str,
                                        str,
                                        ivBtn
                                    );
                                }
                                llBtn.visibility = View.VISIBLE
                            }
                            (provider.getCurrentDay() > index) -> {
                                progressText.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color
                                        .color_210048))
                            }
                            else -> {
                                progressText.setTextColor(ContextCompat.getColor(holder.itemView.context,R.color
                                        .color_B8C1E7))
                            }
                        }
                    }
                }
            }
        }


        // Both click listeners are rebuilt on every bind, so a recycled holder reports the item it
        // now shows. DataCallbackClickListener handles the button row; ImageClickListener handles
        // the play view and passes startBtn along.
        llBtn.setOnClickListener(
            DataCallbackClickListener(
                listener,
                item,
                holder
            )
        )
        playImg.setOnClickListener(
            ImageClickListener(
                listener,
                item,
                holder,
                startBtn
            )
        )
    }

    class ExerciseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
