/*
 * Builds a fixed ten-row weekly diary report in a RecyclerView from the per-day items of a
 * WeekFragment. getItemViewType maps each position to a view type. For positions 2, 3, 7 and 9 it
 * picks a variant by scanning the items' tags, notes and ratings, or by checking the context and
 * subscription state. onCreateViewHolder inflates a holder per type, and a few types get fixed
 * content there. onBindViewHolder dispatches on the holder's class and rebuilds counts, totals,
 * chips or selection state from report.items on every bind, so each row shows the items as they
 * are at bind time.
 */
package app.cosmetics.list

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.subscription.SubscriptionChecker
import app.callbacks.DelayedAction
import app.carousel.animation.FixedDividerDecoration
import app.context.AppContextHolder
import app.core.DateUtils
import app.strings.StringDecoder
import app.diary.DiaryHolder
import app.dislike.DiaryDislike
import app.log2.SettingsPrefs
import app.quasavex.CategoryComparator
import app.quasavex.ChipListAdapter
import app.quasavex.DislikeHolder
import app.quasavex.FooterHolder
import app.quasavex.HeaderHolder
import app.quasavex.MoodViewHolder
import app.quasavex.ReportRows.EnergyRowHolder
import app.quasavex.ReportRows.MoodRowHolder
import app.quasavex.ReportRows.SleepRowHolder
import app.quasavex.ScoreCardComparator
import app.quasavex.SkinIssueHolders.LeadingTitleHolder
import app.quasavex.SkinIssueHolders.RadarHolder
import app.quasavex.SkinIssueHolders.QuasaVexDescData
import app.quasavex.SkinIssueHolders.TrailingTitleHolder
import app.quasavex.StatusHolder
import app.quasavex.TagsHolder
import app.quasavex.WeekFragmentDetails
import app.quasavex.WeekFragmentDetailsAltJ
import app.quasavex.WeekFragmentDetailsPlainJ
import app.text.TextFormatter
import app.systembars.PlayerViewHost
import app.ui3.RecyclerSetup
import app.ui8.WeekFragment
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.DiaryMaskActivity
import face.yoga.exercise.massage.skincare.like.DiaryDislikePref

/**
 * The report is the single data source for every row, and its items list is read fresh in each
 * bind branch. The context's concrete type also decides what row 9 shows.
 */
class DiaryReportAdapter(val context: Context, val report: WeekFragment, val listener: AdapterBase) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row count is fixed at ten whatever the number of report items. Each position from 0 to 9
     * gets its type from getItemViewType.
     */
    override fun getItemCount(): Int {
        return 10
    }

    /**
     * Only positions 2, 3, 7 and 9 get a computed type. Every other position returns itself, so
     * positions 0, 1, 4, 5, 6 and 8 become types 0, 1, 4, 5, 6 and 8. onCreateViewHolder turns
     * those into the mood chart, diary, status, mood row, energy row and sleep row holders.
     */
    override fun getItemViewType(row: Int): Int {
        when (row) {
            // Row 7 returns 73 when no non-null item has a nonzero rating, 72 when every nonzero
            // rating equals 1, and 71 otherwise. Null items and zero ratings are skipped. For
            // example, ratings [0, 1, null, 1] give 72, and [0, 2] give 71.
            7 -> {
                val items = report.items
                var allEmpty = true
                var allOne = true
                var i = 0
                val N = items.size
                while (i < N) {
                    // This local shadows the adapter's report property, so inside the loop report
                    // means the current day item, not the WeekFragment.
                    val report = items[i]
                    if (report != null) {
                        if (report.rating != 0) {
                            allEmpty = false
                            if (report.rating != 1) {
                                allOne = false
                            }
                        }
                    }
                    i++
                }
                // allEmpty must be tested first because allOne also stays true when no rating was
                // set at all.
                return if (allEmpty) {
                    73
                } else if (allOne) {
                    72
                } else {
                    71
                }
            }
            // Row 3 returns 31 as soon as any item has a note that TextUtils.isEmpty rejects (null
            // counts as empty), and 32 otherwise. Items with a null notes list contribute nothing.
            3 -> {
                val items = report.items
                var allEmpty = true
                var i = 0
                val N = items.size
                while (i < N) {
                    val report = items[i]
                    if (report != null) {
                        val notes = report.notes
                        if (notes != null) {
                            var j = 0
                            val Nj = notes.size
                            while (j < Nj) {
                                if (!TextUtils.isEmpty(notes[j])) {
                                    allEmpty = false
                                }
                                j++
                            }
                        }
                    }
                    i++
                }
                return if (allEmpty) {
                    32
                } else {
                    31
                }
            }
            // Row 2 treats a week as empty only when no non-null item has a tags list at all. An
            // empty tags list still clears allEmpty. allNoTags stays true only while every tag
            // equals the decoded constant. The result is 23 for no lists, 22 when every tag
            // matches the constant, and 21 otherwise.
            2 -> {
                val items = report.items
                var allEmpty = true
                var allNoTags = true
                var i = 0
                val N = items.size
                while (i < N) {
                    val report = items[i]
                    if (report != null) {
                        val tags = report.tags
                        if (tags != null) {
                            var j = 0
                            val Nj = tags.size
                            while (j < Nj) {
                                val tag = tags[j]
                                // TextUtils.equals accepts a null tag without throwing. The
                                // constant is decoded again for every tag compared.
                                if (!TextUtils.equals(tag, StringDecoder.decode("", ""))) {
                                    allNoTags = false
                                }
                                j++
                            }
                            allEmpty = false
                        }
                    }
                    i++
                }
                return if (allEmpty) {
                    23
                } else if (allNoTags) {
                    22
                } else {
                    21
                }
            }
            // Row 9 gives the footer (91) whenever the context is a DiaryMaskActivity, whatever
            // the subscription. Otherwise it gives the dislike row (92) for subscribed users and
            // the footer for everyone else.
            9 -> return if (context is DiaryMaskActivity) 91 else if (SubscriptionChecker.isSubscribed(context)) 92 else 91
            else -> return row
        }
    }

    /**
     * Each view type gets its own holder class. Any type not listed falls back to the same
     * MoodViewHolder as type 0. Types 22, 23, 72 and 73 bind their fixed titles or base content
     * here, once per created holder, rather than in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            // Whether this holder gets data later depends on it being a DiaryHolder.FastingHolder,
            // which is the class the bind step checks for.
            1 -> holder = DiaryHolder.DiaryHolderFactory.createHolder(113, parent)
            4 -> holder = StatusHolder(PlayerViewHost.inflateView(parent, R.layout.layout_period_report_row, parent, false))
            // Types 5, 6 and 8 inflate the same row layout. Only the holder class differs, and
            // that class picks the bind branch and which cells are shown.
            5 -> holder = MoodRowHolder(PlayerViewHost.inflateView(parent, R.layout.layout_report_mood_row, parent, false))
            6 -> holder = EnergyRowHolder(PlayerViewHost.inflateView(parent, R.layout.layout_report_mood_row, parent, false))
            8 -> holder = SleepRowHolder(PlayerViewHost.inflateView(parent, R.layout.layout_report_mood_row, parent, false))
            22 -> {
                holder = TrailingTitleHolder(PlayerViewHost.inflateView(parent, R.layout.layout_report_tags_title_j, parent, false))
                (holder as TrailingTitleHolder).bindTitle()
            }
            21 -> {
                holder = RadarHolder(PlayerViewHost.inflateView(parent, R.layout.layout_report_week_status_row, parent, false))
            }
            23 -> {
                holder = LeadingTitleHolder(PlayerViewHost.inflateView(parent, R.layout.layout_empty_diary_row, parent, false))
                (holder as LeadingTitleHolder).bindTitle()
            }
            31 -> holder = TagsHolder(PlayerViewHost.inflateView(parent, R.layout.layout_report_tags_row, parent, false))
            0 -> holder = MoodViewHolder(PlayerViewHost.inflateView(parent, R.layout.layout_diary_mood_row_j, parent, false))
            // The empty notes variant sets its formatted empty-report text straight on the
            // inflated view. The ?. skips this when the layout has no emptyDiaryTitle view.
            32 -> {
                val view = PlayerViewHost.inflateView(parent, R.layout.layout_empty_diary_row, parent, false)
                holder = HeaderHolder(view)
                val title = view.findViewById<AppCompatTextView>(R.id.emptyDiaryTitle)
                val text = TextFormatter.formatText(view.context.resources.getString(R.string.tracker_empty_report))
                title?.text = text
            }
            // Types 71 to 73 are the three rating variants chosen for row 7, from the most
            // detailed to the plain empty layout.
            71 -> holder = WeekFragmentDetails(PlayerViewHost.inflateView(parent, R.layout.layout_weats_item_j, parent, false))
            72 -> {
                holder = WeekFragmentDetailsAltJ(PlayerViewHost.inflateView(parent, R.layout.layout_weats_item_j_alt, parent, false))
                (holder as WeekFragmentDetailsAltJ).bindBase()
            }
            73 -> {
                holder = WeekFragmentDetailsPlainJ(PlayerViewHost.inflateView(parent, R.layout.layout_empty_diary_row, parent, false))
                (holder as WeekFragmentDetailsPlainJ).bindBase()
            }
            // Types 91 and 92 are the two row 9 variants: the footer, or the like and dislike
            // controls.
            91 -> holder = FooterHolder(PlayerViewHost.inflateView(parent, R.layout.layout_diary_footer_row, parent, false))
            92 -> holder = DislikeHolder(PlayerViewHost.inflateView(parent, R.layout.layout_diary_dislike, parent, false))

            else -> holder = MoodViewHolder(PlayerViewHost.inflateView(parent, R.layout.layout_diary_mood_row_j, parent, false))
        }

        return holder
    }

    /**
     * Branches are tested in order on the holder's class, and the first match wins. Each branch
     * recomputes everything from report.items, so a recycled holder never keeps values from an
     * earlier bind unless a branch skips its work. The branches that skip are the seven-item
     * checks and a missing tag container.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, row: Int) {
        // Builds one (day index, level - 1) pair per item. Null items and levels of 0 or below get
        // a null value, so the chart keeps a slot for every day. For example, level 3 on day 2
        // becomes (2, 2).
        if (holder is MoodViewHolder) {
            val reports = report.items
            val statList = ArrayList<Pair<Int, Int?>>()
            var emptyList = true
            var i = 0
            val N = reports.size
            while (i < N) {
                val report = reports[i]
                if (report != null) {
                    if (report.level > 0) {
                        statList.add(Pair(i, report.level - 1))
                        emptyList = false
                    } else {
                        statList.add(Pair(i, null as Int?))
                    }
                } else {
                    statList.add(Pair(i, null as Int?))
                }
                i++
            }

            val moodView = holder.moodView
            // When no day has a positive level, the empty view is shown and the chart's entries
            // are cleared and redrawn. Without this, a recycled chart would keep the previous
            // week's points.
            if (emptyList) {
                holder.emptyView?.visibility = View.VISIBLE
                if (moodView != null) {
                    moodView.moodEntries.clear()
                    moodView.invalidate()
                }
            } else {
                holder.emptyView?.visibility = View.GONE
                moodView?.setData(statList)
            }
        } else if (holder is DiaryHolder.FastingHolder) {
            val size = if (report.isDemoMode()) 8f else SettingsPrefs.getFontSize(context)
            val left = if (report.isDemoMode()) 8 else SettingsPrefs.getDefaultInt(context)

            val items = report.items
            // Slots 0 to 3 sum ratio, intensity, averageScore and count over the week. A null item
            // adds 8 to slots 2 and 3 only. Only slots 0 and 1 reach bind, and the intensity total
            // is truncated with toInt.
            val fastData = floatArrayOf(0f, 0f, 0f, 0f)

            for (i in 0..<items.size) {
                val item = items[i]
                if (item == null) {
                    fastData[2] += 8f
                    fastData[3] += 8f
                } else {
                    fastData[0] += item.ratio
                    fastData[1] += item.intensity.toFloat()
                    fastData[2] += item.averageScore
                    fastData[3] += item.count.toFloat()
                }
            }
            holder.bind(fastData[0], fastData[1].toInt(), size * 7, left * 7, TipPositionListener(this))
        } else if (holder is RadarHolder) {
            val items = report.items
            val vat = intArrayOf(0, 0, 0, 0, 0, 0)

            for (i in items.indices) {
                val item = items[i]
                if (item != null && item.tags != null) {
                    val tags = item.tags
                    for (j in tags!!.indices) {
                        val tag = tags[j]
                        if (!TextUtils.equals(tag, StringDecoder.decode("", ""))) {
                            if (TextUtils.equals(tag, StringDecoder.decode("", ""))) {
                                vat[2] += 1
                            } else if (TextUtils.equals(tag, StringDecoder.decode("", ""))) {
                                vat[4] += 1
                            } else if (TextUtils.equals(tag, StringDecoder.decode("", ""))) {
                                vat[5] += 1
                            } else if (TextUtils.equals(tag, StringDecoder.decode("", ""))) {
                                vat[0] += 1
                            } else if (TextUtils.equals(tag, StringDecoder.decode("", ""))) {
                                vat[3] += 1
                            } else if (TextUtils.equals(tag, StringDecoder.decode("", ""))) {
                                vat[1] += 1
                            }
                        }
                    }
                }
            }
            // The counts are boxed into an Array<Int?> because that is the type setPercentList
            // takes.
            val cvats = arrayOf<Int?>(vat[0], vat[1], vat[2], vat[3], vat[4], vat[5])

            val radarView = holder.radarView
            radarView?.setPercentList(cvats)
            // Posting defers the DelayedAction until the radar view's message queue runs it, which
            // comes after the current bind returns.
            radarView?.post(DelayedAction(holder, 3))

            // If radarView is null there is no context, so chipData stays empty and the list and
            // hint are hidden further down.
            val chipData = ArrayList<QuasaVexDescData>()
            val context = radarView?.context
            if (context != null) {
                run {
                    // The six chips are built from slots 2, 4, 5, 0, 3 and 1 in that order, each
                    // with its own label and title strings. buildDescData may return null, and a
                    // null result is simply left out.
                    val datum = RadarHolder.buildDescData(vat[2], R.string.quasavex_pigm_label, R.string.quasavex_pigm_title, R.string.quasavex_pigm_title_t, context)
                    if (datum != null) {
                        chipData.add(datum)
                    }
                }
                run {
                    val datum = RadarHolder.buildDescData(vat[4], R.string.quasavex_secretion_label, R.string.quasavex_secretion_title, R.string.quasavex_secretion_title_t, context)
                    if (datum != null) {
                        chipData.add(datum)
                    }
                }
                run {
                    val datum = RadarHolder.buildDescData(vat[5], R.string.quasavex_acne, R.string.diary_metric_exercice, R.string.diary_metric_exercice_sub, context)
                    if (datum != null) {
                        chipData.add(datum)
                    }
                }
                run {
                    val datum = RadarHolder.buildDescData(vat[0], R.string.quasavex_porcentation_title_t, R.string.diary_metric_inactivity, R.string.diary_metric_inactivity_sub, context)
                    if (datum != null) {
                        chipData.add(datum)
                    }
                }
                run {
                    val datum = RadarHolder.buildDescData(vat[3], R.string.diary_metric_mindfulness, R.string.diary_metric_reading, R.string.diary_metric_reading_sub, context)
                    if (datum != null) {
                        chipData.add(datum)
                    }
                }
                run {
                    val datum = RadarHolder.buildDescData(vat[1], R.string.quasavex_inflammation, R.string.quasavex_inflammation_title, R.string.quasavex_inflammation_title_t, context)
                    if (datum != null) {
                        chipData.add(datum)
                    }
                }
            }

            // Sorting happens before the demo cut, so demo mode keeps the first three entries
            // after sorting, not the first three built.
            if (chipData.size > 1) chipData.sortWith(ScoreCardComparator())
            // demo mode shows only the first three entries
            if (chipData.size > 3 && report.isDemoMode()) {
                // The copy is needed because chipData is cleared before it is refilled from its
                // own first three entries.
                val dummy: MutableList<QuasaVexDescData> = ArrayList<QuasaVexDescData>(chipData)
                chipData.clear()
                var i = 0
                while (i < 3) {
                    chipData.add(dummy[i])
                    i++
                }
            }
            val chipList = holder.listView

            // Nested scrolling is turned off so the chip list does not scroll separately from the
            // outer report list.
            chipList?.setNestedScrollingEnabled(false)
            chipList?.setFocusableInTouchMode(false)
            chipList?.requestFocus()
            val N = chipData.size
            val hintView = holder.hintTextView
            if (N == 0) {
                hintView?.visibility = View.GONE
                chipList?.visibility = View.GONE
            } else {
                hintView?.visibility = View.VISIBLE
                chipList?.visibility = View.VISIBLE

                if (chipList != null) {
                    // A new ChipListAdapter is set on every bind. context!! cannot fail here,
                    // because a non-empty chipData means the context was non-null when the chips
                    // were built.
                    RecyclerSetup.setup(1, chipList)
                    chipList.setAdapter(ChipListAdapter(context!!, chipData))
                    // The divider is added only when the list has no decoration yet. Otherwise
                    // each rebind of a recycled holder would stack another divider.
                    if (chipList.getItemDecorationCount() == 0) {
                        val divider = AppContextHolder.appContext().resources.getDimensionPixelSize(R.dimen.skin_issue_list_divider)
                        chipList.addItemDecoration(FixedDividerDecoration(divider))
                    }
                }
            }
        } else if (holder is TagsHolder) {
            val items = report.items
            if (items.size == 7) {
                TagsHolder.bindTag(items[0], holder.tag0, context)
                TagsHolder.bindTag(items[1], holder.tag1, context)
                TagsHolder.bindTag(items[2], holder.tag2, context)
                TagsHolder.bindTag(items[3], holder.tag3, context)
                TagsHolder.bindTag(items[4], holder.tag4, context)
                TagsHolder.bindTag(items[5], holder.tag5, context)
                TagsHolder.bindTag(items[6], holder.tag6, context)

                val container = holder.tagContainer
                // Leaving early here skips the chips, but the seven day views above are already
                // bound.
                if (container == null) {
                    return
                }
                // Clearing first keeps the chips from a previous bind of a recycled holder from
                // building up.
                container.removeAllViewsInLayout()

                // The set removes duplicates, so a note recorded on three days yields one chip.
                // Order is then fixed by CategoryComparator, not by the days.
                val set = HashSet<String?>()
                for (i in items.indices) {
                    val entry = items[i]
                    if (entry == null || entry.notes == null) {
                        continue
                    }
                    val notes = entry.notes
                    for (j in notes!!.indices) {
                        val note = notes[j]
                        set.add(note)
                    }
                }
                val sortedTags = ArrayList<String?>(set).sortedWith(CategoryComparator())
                val size = sortedTags.size
                for (i in 0..<size) {
                    // Null notes are skipped here, after sorting, so the comparator must accept
                    // nulls.
                    val tag = sortedTags[i] ?: continue

                    // when compares the tag to each decoded constant with equals, and the first
                    // match wins. Each match adds a chip built from its pair of numeric ids. Notes
                    // matching no constant add nothing.
                    when (tag) {
                        StringDecoder.decode("", "") -> container.addView(TagsHolder.createTagView(container, 2132017341, 2131232120))
                        StringDecoder.decode("", "") -> container.addView(TagsHolder.createTagView(container, 2132018619, 2131232266))
                        StringDecoder.decode("", "") -> container.addView(TagsHolder.createTagView(container, 2132017540, 2131232162))
                        StringDecoder.decode("", "") -> container.addView(TagsHolder.createTagView(container, 2132018430, 2131232246))
                        StringDecoder.decode("", "") -> container.addView(TagsHolder.createTagView(container, 2132018012, 2131232195))
                        StringDecoder.decode("", "") -> container.addView(TagsHolder.createTagView(container, 2132018558, 2131232252))
                        StringDecoder.decode("", "") -> container.addView(TagsHolder.createTagView(container, 2132017552, 2131232164))
                        StringDecoder.decode("", "") -> container.addView(TagsHolder.createTagView(container, 2132017969, 2131232193))
                        else -> {}
                    }
                }
            }
        } else if (holder is StatusHolder) {
            val items = report.items

            if (items.size == 7) {
                val weekLabels = context.resources.getStringArray(R.array.monthRs)
                val item0 = items[0]
                val daylabel0 = weekLabels[0]
                StatusHolder.bindDay(holder.day0, item0, daylabel0)

                val item1 = items[1]
                val daylabel1 = weekLabels[1]
                StatusHolder.bindDay(holder.day1, item1, daylabel1)

                val item2 = items[2]
                val daylabel2 = weekLabels[2]
                StatusHolder.bindDay(holder.day2, item2, daylabel2)

                val item3 = items[3]
                val daylabel3 = weekLabels[3]
                StatusHolder.bindDay(holder.day3, item3, daylabel3)

                val item4 = items[4]
                val daylabel4 = weekLabels[4]
                StatusHolder.bindDay(holder.day4, item4, daylabel4)

                val item5 = items[5]
                val daylabel5 = weekLabels[5]
                StatusHolder.bindDay(holder.day5, item5, daylabel5)

                val item6 = items[6]
                val daylabel6 = weekLabels[6]
                StatusHolder.bindDay(holder.day6, item6, daylabel6)

                // build statistics
                var unknownMoods = 0
                var badMoods = 0
                var normalMoods = 0
                var goodMoods = 0
                var bestMoods = 0
                var badWaking = 0

                var i = 0
                val N = items.size
                while (i < N) {
                    val entry = items[i]
                    if (entry != null) {
                        // Maps flags 1, 3 and 6 to unknown, 2 to bad, 4 to normal, 5 to good, 7 to
                        // best and 8 to bad waking. Any other flag value is ignored.
                        when (entry.flags) {
                            1, 3, 6 -> unknownMoods++
                            2 -> badMoods++
                            4 -> normalMoods++
                            5 -> goodMoods++
                            7 -> bestMoods++
                            8 -> badWaking++
                            else -> {}
                        }
                    }
                    i++
                }

                // -1 hides the status, 0..5 select the status text
                val status: Int
                // badWaking only matters in this first check, where it keeps the status from being
                // hidden. Five or more unknown days give 0. Otherwise badCount counts how many of
                // bad, normal, good and best reach 3 days. Two or more give 5. Exactly one gives 1
                // to 4 in that order, and none gives 5. For example, bad 3 and good 3 give 5,
                // while normal 4 and bad 1 give 2.
                if ((unknownMoods == 0) && (badMoods == 0) && (normalMoods == 0) && (goodMoods == 0) && (bestMoods == 0) && (badWaking == 0)) {
                    status = -1
                } else if (unknownMoods >= 5) {
                    status = 0
                } else {
                    var badCount = 0
                    if (badMoods >= 3) {
                        badCount++
                    }
                    if (normalMoods >= 3) {
                        badCount++
                    }
                    if (goodMoods >= 3) {
                        badCount++
                    }
                    if (bestMoods >= 3) {
                        badCount++
                    }

                    if (badCount >= 2) {
                        status = 5
                    } else {
                        if (badMoods >= 3) {
                            status = 1
                        } else if (normalMoods >= 3) {
                            status = 2
                        } else if (goodMoods >= 3) {
                            status = 3
                        } else if (bestMoods >= 3) {
                            status = 4
                        } else {
                            status = 5
                        }
                    }
                }

                val decorationView = holder.iconView
                val textView = holder.messageView

                if (status == -1) {
                    decorationView?.visibility = View.GONE
                    textView?.visibility = View.GONE
                } else {
                    decorationView?.visibility = View.VISIBLE
                    textView?.visibility = View.VISIBLE
                }

                // Each status selects a text by its numeric resource id. For -1 no text is set,
                // but the views were already hidden above.
                when (status) {
                    0 -> textView?.setText(2132018248)
                    1 -> textView?.setText(2132018249)
                    2 -> textView?.setText(2132017249)
                    3 -> textView?.setText(2132018325)
                    4 -> textView?.setText(2132018603)
                    5 -> textView?.setText(2132017951)
                    else -> {}
                }
            }
        } else if (holder is MoodRowHolder) {
            val items = report.items

            // build statistics
            var angryMoods = 0
            var sadMoods = 0
            var happyMoods = 0
            var lovedMoods = 0
            var i = 0
            val N = items.size
            while (i < N) {
                val entry = items[i]
                if (entry != null) {
                    var picked = entry.images
                    if (picked != null) {
                        var j = 0
                        val Nj = picked.size
                        while (j < Nj) {
                            val pick = picked[j]
                            if (TextUtils.equals(pick, StringDecoder.decode("", ""))) {
                                angryMoods++
                            } else if (TextUtils.equals(pick, StringDecoder.decode("", ""))) {
                                sadMoods++
                            } else if (TextUtils.equals(pick, StringDecoder.decode("", ""))) {
                                happyMoods++
                            } else if (TextUtils.equals(pick, StringDecoder.decode("", ""))) {
                                lovedMoods++
                            }
                            j++
                        }
                    }
                }
                i++
            }

            val angryCat = angryMoods
            val sadCat = sadMoods
            val happyCat = happyMoods
            val loveCat = lovedMoods
            val mres = holder.itemView.context.resources

            val moodTitle = mres.getString(R.string.diary_mood_title)
            holder.titleView?.text = TextFormatter.formatText(moodTitle)
            // Inside with, this is the nullable cell itself, which bindItem receives as its target
            // view.
            with((holder.cellA)) {
                holder.bindItem(angryCat, R.drawable.nav_angry_mood, R.string.diary_angry_mood, this)
            }
            with((holder.cellB)) {
                holder.bindItem(sadCat, R.drawable.nav_saddy_mood, R.string.diary_sadly_mood, this)
            }
            with((holder.cellC)) {
                holder.bindItem(happyCat, R.drawable.nav_happy_mood, R.string.diary_happy_mood, this)
            }
            with((holder.cellD)) {
                holder.bindItem(loveCat, R.drawable.nav_love_mood, R.string.diary_love_mood, this)
            }
            // Backgrounds are set again on every bind, so the four cells always end up with the
            // mood box background.
            holder.cellA?.setBackgroundResource(R.drawable.mood_box)
            holder.cellB?.setBackgroundResource(R.drawable.mood_box)
            holder.cellC?.setBackgroundResource(R.drawable.mood_box)
            holder.cellD?.setBackgroundResource(R.drawable.mood_box)
        } else if (holder is EnergyRowHolder) {
            val items = report.items

            // build statistics
            var vatigue = 0
            var tiredMoods = 0
            var hasenergyMoods = 0
            var fullenergyMoods = 0
            var i = 0
            val N = items.size
            while (i < N) {
                val entry = items[i]
                if (entry != null) {
                    val symptoms = entry.symptoms
                    if (symptoms != null) {
                        var j = 0
                        val Nj = symptoms.size
                        while (j < Nj) {
                            val symptom = symptoms[j]
                            if (TextUtils.equals(symptom, StringDecoder.decode("", ""))) {
                                vatigue++
                            } else if (TextUtils.equals(symptom, StringDecoder.decode("", ""))) {
                                tiredMoods++
                            } else if (TextUtils.equals(symptom, StringDecoder.decode("", ""))) {
                                hasenergyMoods++
                            } else if (TextUtils.equals(symptom, StringDecoder.decode("", ""))) {
                                fullenergyMoods++
                            }
                            j++
                        }
                    }
                }
                i++
            }

            var vatigueCat = vatigue
            var tiredMoodCat = tiredMoods
            var hasenergyMoodCat = hasenergyMoods
            var fullenergyMoodCat = fullenergyMoods

            val mres = holder.itemView.context.resources
            val energyTitle = mres.getString(R.string.diary_energy_title)
            holder.titleView?.text = TextFormatter.formatText(energyTitle)
            with((holder.cellA)) {
                holder.bindItem(
                    vatigueCat,
                    R.drawable.ic_diary_fatigue,
                    R.string.diary_fatigue_label,
                    this
                )
            }
            with((holder.cellB)) {
                holder.bindItem(
                    tiredMoodCat,
                    R.drawable.ic_diary_tired,
                    R.string.diary_tired_label,
                    this
                )
            }
            with((holder.cellC)) {
                holder.bindItem(
                    hasenergyMoodCat,
                    R.drawable.ic_diary_energy,
                    R.string.diary_energy_label,
                    this
                )
            }
            with((holder.cellD)) {
                holder.bindItem(
                    fullenergyMoodCat,
                    R.drawable.ic_diary_fullenergy,
                    R.string.diary_fullenergy_label,
                    this
                )
            }
            holder.cellA?.setBackgroundResource(R.drawable.mood2_box)
            holder.cellB?.setBackgroundResource(R.drawable.mood2_box)
            holder.cellC?.setBackgroundResource(R.drawable.mood2_box)
            holder.cellD?.setBackgroundResource(R.drawable.mood2_box)
        } else if (holder is SleepRowHolder) {
            val items = report.items

            // build statistics
            var regularMoods = 0
            var badMoods = 0
            var normalMoods = 0

            var i = 0
            val N = items.size
            while (i < N) {
                val entry = items[i]
                if (entry != null) {
                    val products = entry.products
                    if (products != null) {
                        var j = 0
                        val Nj = products.size
                        while (j < Nj) {
                            val product = products[j]
                            if (TextUtils.equals(product, StringDecoder.decode("", ""))) {
                                regularMoods++
                            } else if (TextUtils.equals(product, StringDecoder.decode("", ""))) {
                                badMoods++
                            } else if (TextUtils.equals(product, StringDecoder.decode("", ""))) {
                                normalMoods++
                            }
                            j++
                        }
                    }
                }
                i++
            }

            var regularCat = regularMoods
            var badMoodCat = badMoods
            var normalMoodCat = normalMoods

            val mres = holder.itemView.context.resources
            val sleepTitle = mres.getString(R.string.diary_sleep_title)
            holder.titleView?.text = TextFormatter.formatText(sleepTitle)
            with((holder.cellA)) {
                holder.bindItem(
                    regularCat,
                    R.drawable.ic_diary_sleep_regular,
                    R.string.diary_sleep_regular,
                    this
                )
            }
            with((holder.cellB)) {
                holder.bindItem(
                    badMoodCat,
                    R.drawable.ic_diary_sleep_bad,
                    R.string.diary_sleep_bad,
                    this
                )
            }
            with((holder.cellC)) {
                holder.bindItem(
                    normalMoodCat,
                    R.drawable.ic_diary_sleep_good,
                    R.string.diary_sleep_good,
                    this
                )
            }
            holder.cellD?.visibility = View.GONE
            holder.cellA?.setBackgroundResource(R.drawable.single_box)
            holder.cellB?.setBackgroundResource(R.drawable.single_box)
            holder.cellC?.setBackgroundResource(R.drawable.single_box)
        } else if (holder is WeekFragmentDetails) {
            val items = report.items

            if (items.size == 7) {
                // 7 items
                val weekLabels = holder.itemView.context.resources.getStringArray(R.array.monthRs)
                val item0 = items[0]
                val daylabel0 = weekLabels[0]
                holder.bindDay(0, item0, daylabel0)

                val item1 = items[1]
                val daylabel1 = weekLabels[1]
                holder.bindDay(1, item1, daylabel1)

                val item2 = items[2]
                val daylabel2 = weekLabels[2]
                holder.bindDay(2, item2, daylabel2)

                val item3 = items[3]
                val daylabel3 = weekLabels[3]
                holder.bindDay(3, item3, daylabel3)

                val item4 = items[4]
                val daylabel4 = weekLabels[4]
                holder.bindDay(4, item4, daylabel4)

                val item5 = items[5]
                val daylabel5 = weekLabels[5]
                holder.bindDay(5, item5, daylabel5)

                val item6 = items[6]
                val daylabel6 = weekLabels[6]
                holder.bindDay(6, item6, daylabel6)
            }
        } else if (holder is FooterHolder) {
            // no data, no action
        } else if (holder is DislikeHolder) {
            val range = WeekFragment.getWeekRange(report.currentDate, true)
            val start = DateUtils.millisToDateKey(range.second!!.toLong())
            val end = DateUtils.millisToDateKey(range.first!!.toLong())
            val week = Pair(end, start)

            var found: DiaryDislike? = null

            for (dislike in DiaryDislikePref.diaryDislikes) {
                if (dislike.startTime() == end && dislike.endTime() == start) {
                    found = dislike
                    break
                }
            }

            // 0 selects the dislike view, 1 the like view, 2 neither
            val favoriteState: Int
            // A match of type 0 gives 0 and type 1 gives 1. Any other type, or no match, gives 2.
            if (found != null) {
                when (found.type()) {
                    0 -> favoriteState = 0
                    1 -> favoriteState = 1
                    else -> favoriteState = 2
                }
            } else {
                favoriteState = 2
            }

            val like = holder.like
            val dislike = holder.dislike
            // Both selected states are set on every bind, so a recycled holder cannot keep the
            // previous week's selection.
            when (favoriteState) {
                1 -> {
                    like?.setSelected(true)
                    dislike?.setSelected(false)
                }
                0 -> {
                    like?.setSelected(false)
                    dislike?.setSelected(true)
                }
                else -> {
                    like?.setSelected(false)
                    dislike?.setSelected(false)
                }
            }

            // New listeners replace the previous ones on each bind, and both receive the same week
            // pair, holder and adapter.
            like?.setOnClickListener(ToggleFavoriteClickListener(holder, week, this))
            dislike?.setOnClickListener(SelectionClickListener(holder, week, this))
        }
    }

    abstract class ViewTypes

    /** What the report's owner hears from the adapter. */
    abstract class AdapterBase
}
