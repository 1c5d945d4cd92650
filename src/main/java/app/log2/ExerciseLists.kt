/*
 * Holds fixed lists of workout IDs and decides, for each workout and day, whether it is shown,
 * treated as premium, purchased or due for unlock. The ID lists are plain constants. The
 * collectors join them into new lists, and the membership checks test IDs against them.
 * shouldShowExercise combines per-day values from WorkoutDayPrefs with SubscriptionChecker,
 * isPurchased and the trial and premium-group checks. isPurchased fills and reads the shared
 * FeatureFlags.blockedKeys set while holding a lock on the FeatureFlags class. needsUnlock reads
 * the lock-time map that getExploreLockMap loads once and keeps in exploreLockCache.
 */
package app.log2

import app.subscription.SubscriptionChecker
import app.context.AppContextHolder
import app.core.FeatureFlags
import app.core.FlagCache
import app.explore2.WorkoutParser
import app.insight.InsightStore
import app.prefs.AppPrefs
import app.config.UserConfig.ShareHelperHolder
import app.strings.NetUtils
import base.BaseActivity
import face.yoga.exercise.massage.skincare.R
import face.yoga.exercise.massage.skincare.activity.ExerciseResultActivity
import face.yoga.exercise.massage.skincare.data.ExploreLockPref
import android.content.Context
import java.util.TimeZone
import java.util.regex.Pattern

object ExerciseLists {
    /**
     * Exposes the object itself as a static field, so Java code can write ExerciseLists.instance.
     */
    @JvmField
    val instance: ExerciseLists = this


    /**
     * Runs once, when the object is first accessed, before the property initializers below,
     * because Kotlin runs them in source order.
     */
    init {
        NetUtils.decodeString("", "")
        NetUtils.decodeString("", "")
    }

    // Basic exercise IDs
    @JvmField
    val basicIds: List<Long> = listOf(1L, 2L, 3L, 4L, 5L, 6L)

    // Group one IDs
    @JvmField
    val groupOneIds: List<Long> = listOf(1883L, 1882L, 1292L, 1293L, 1294L)

    // Reserved (empty) group two IDs
    @JvmField
    val emptyGroupTwoIds: List<Long> = listOf()

    // Group three IDs
    @JvmField
    val groupThreeIds: List<Long> = listOf(1892L, 1893L, 1894L, 1304L)

    // Reserved (empty) group four IDs
    @JvmField
    val emptyGroupFourIds: List<Long> = listOf()

    // Group five IDs
    @JvmField
    val groupFiveIds: List<Long> = listOf(1895L, 1896L, 1305L, 1404L, 1405L)

    // Body part codes
    @JvmField
    val bodyPartCodes: List<Int> = listOf(
        1653, 1654, 1655, 1656, 1657, 1658, 1659, 1660, 1661, 1662,
        1663, 1664, 1665, 1666, 1667, 1668, 1669, 1670, 1671, 1672,
        1673, 1674, 1675, 1676, 1677, 1678, 1679, 1680, 1681, 1682,
        1683, 1684, 1685, 1686, 1687, 1688, 1689, 1690, 1691, 1692,
        1693, 1694, 1695, 1696, 2586, 2609
    )

    // Group six IDs
    @JvmField
    val groupSixIds: List<Long> = listOf(1897L, 1898L, 1308L)

    // Group seven IDs
    @JvmField
    val groupSevenIds: List<Long> = listOf(1899L, 1900L, 1307L)

    // Group eight IDs
    @JvmField
    val groupEightIds: List<Long> = listOf(1903L, 1901L, 1902L, 1904L)

    @JvmField
    val groupNineIds: List<Long> = listOf(1921L, 1919L, 1920L, 1918L)

    // group ten ids
    @JvmField
    val groupTenIds  : List<Long>  = listOf(1914L, 1916L, 1915L, 1917L)

    /**
     * Empty, so isLocked always returns false, and this list adds nothing in collectFilteredIds or
     * isInPremiumGroup.
     */
    @JvmField val lockedIds: List<Long> = listOf()

    @JvmField
    val groupElevenIds: List<Long> = listOf(1899L, 1308L, 1898L, 1307L, 1905L, 1906L)

    @JvmField
    val groupTwelveIds : List<Long>  = listOf(1299L, 1909L , 1301L, 1889L, 1895L, 1890L, 1903L)

    @JvmField
    val groupThirteenIds: List<Long> = listOf(1911L, 1886L, 1902L, 1910L, 1904L, 1912L)

    // group 14 ids
    @JvmField
    val groupFourteenIds: List<Long> = listOf(1887L, 1884L, 1908L, 1912L, 1309L)

    // group 15 ids
    @JvmField
    val groupFifteenIds: List<Long> = listOf(1306L, 1907L, 1901L, 1292L, 1298L, 1897L, 1908L)

    // group 16 ids
    @JvmField
    val groupSixteenIds: List<Long> = listOf(1888L, 1904L,1300L, 1913L, 1302L, 1301L)

    // Routine IDs
    @JvmField val routineIdA    = 751L
    @JvmField val routineIdB    = 752L
    @JvmField val routineIdC    = 750L
    /**
     * Unlike 751, 752 and 750, this ID has no case in getBodyPartsFor, so that method gives it an
     * empty list.
     */
    @JvmField val routineIdD    = 770L


    /**
     * Along with lockedIds, emptyExtraIds and rangeIdsB, this list and the next two feed
     * isInPremiumGroup; collectFilteredIds also appends these three.
     */
    @JvmField
    val premiumIds: List<Long> = listOf(1913L,2023L,2024L,2025L)
    @JvmField val premiumGroupIds: List<Long> = listOf(2030L, 1883L, 1884L, 1895L)
    @JvmField val extraGroupIds: List<Long> = listOf(2026L, 2027L, 1888L, 1903L)
    /**
     * rangeIdsA and rangeIdsB are separate lists with the same five IDs; only rangeIdsB is tested,
     * by isInPremiumGroup and isInGroupE.
     */
    @JvmField val rangeIdsA: List<Long> = listOf(2301L, 2302L, 2303L, 2304L, 2305L)
    @JvmField val emptyGroupIds: List<Long> = listOf()
    @JvmField val rangeIdsB: List<Long> = listOf(2301L, 2302L, 2303L, 2304L, 2305L)
    @JvmField val partialGroupIds: List<Long> = listOf(1892L, 1900L, 1917L)
    /**
     * Holds the same list object as lockedIds, not a copy.
     */
    @JvmField val lockedIdsCopy: List<Long> = lockedIds
    @JvmField val emptyExtraIds: List<Long> = listOf()

    /**
     * Builds a new list of the base group IDs.
     */
    @JvmStatic
    fun collectBaseIds(): ArrayList<Long> =
        arrayListOf<Long>().apply {
            // Returns a fresh list on each call, so callers may change it; IDs keep the order in
            // which the groups are added and are not de-duplicated.
            addAll(groupOneIds)
            addAll(emptyGroupTwoIds)
            addAll(groupThreeIds)
            addAll(emptyGroupFourIds)
            addAll(groupFiveIds)
            addAll(groupSixIds)
            addAll(groupSevenIds)
            addAll(groupEightIds)
        }

    @JvmStatic
    fun collectFilteredIds(alFile: Boolean): ArrayList<Long> {
        // Builds a fresh list on each call, in the order written, and keeps duplicates, for
        // example 1883 from both groupOneIds and premiumGroupIds.
        val out = ArrayList<Long>()

        out.addAll(groupOneIds)
        out.addAll(emptyGroupTwoIds)
        out.addAll(groupThreeIds)
        out.addAll(emptyGroupFourIds)
        out.addAll(groupFiveIds)
        out.addAll(groupSixIds)
        out.addAll(groupSevenIds)
        out.addAll(groupEightIds)
        out.addAll(lockedIds)
        out.addAll(groupTenIds)
        out.addAll(groupElevenIds)
        out.addAll(groupTwelveIds)
        out.addAll(groupThirteenIds)

        out.addAll(groupFifteenIds)
        out.addAll(groupSixteenIds)
        out.addAll(groupFourteenIds)

        out.addAll(premiumIds)
        out.addAll(premiumGroupIds)
        out.addAll(extraGroupIds)

        out.addAll(emptyGroupIds)
        // With false, 1290, 1291, 1302 and 1309 are appended, so 1302 and 1309 then appear twice.
        // With true, remove(element) drops the single 1302 from groupSixteenIds and the single
        // 1309 from groupFourteenIds, so neither ID is left.
        if (!alFile) {
            out.add(1290L)
            out.add(1291L)
            out.add(1302L)
            out.add(1309L)
        } else {
            out.remove(1302L)
            out.remove(1309L)
        }
        return out
    }

    /**
     * Formats a label for display from a zero-based index.
     */
    @JvmStatic
    fun getDayLabel(weekIndex: Int, context: Context): String =
        context.resources.getString(R.string.label_week_number, (weekIndex + 1).toString())

    /**
     * How many total exercises in the workout are done?
     */
    fun countDoneExercises(workoutId: Long): Int {
        // Each body-part code counts once if InsightStore.matchesCountRecord returns true for it
        // with 0 as the third argument. Workout 736 checks parts 76 and 75 and yields 0 to 2; an
        // unknown ID yields 0.
        val parts: List<Int> = getBodyPartsFor(workoutId)
        var done = 0
        for (part in parts) {
            InsightStore.getInstance()
            if (InsightStore.matchesCountRecord(AppContextHolder.getAppContext(), part.toInt(), 0)) done++
        }
        return done
    }

    // body parts for each workout
    fun getBodyPartsFor(workoutId: Long): List<Int> {
        // Fixed table of body-part codes per workout ID; an ID with no case gets an empty list.
        return when (workoutId) {
            687L -> listOf(3, 4, 24, 77, 78, 79)
            688L -> listOf(10, 4, 74, 39, 43, 20)
            689L -> listOf(8, 21, 7, 29, 51, 64)
            691L -> listOf(14, 26, 1, 75, 76, 8)
            692L -> listOf(9, 10, 23, 74, 1, 76)
            690L -> listOf(11, 12, 25, 1, 76, 64)
            736L -> listOf(76, 75)
            751L -> listOf(72, 73, 19, 20)
            752L -> listOf(16, 3, 4, 23)
            750L -> listOf(1, 38, 74, 12)
            else -> emptyList()
        }
    }


    /**
     * Cached map of exercise ID to timestamp, loaded once from [ExploreLockPref].
     */
    @JvmField
    var exploreLockCache: MutableMap<Long, Long>? = null

    fun getExploreLockMap(context: Context): MutableMap<Long, Long> {
        // Reads ExploreLockPref.lockTimeMap only while the cache is null; after that, the same map
        // object is returned without reading the pref again.
        if (exploreLockCache == null) {
            exploreLockCache = ExploreLockPref.lockTimeMap
        }
        return exploreLockCache!!
    }

    // workout name, empty if missing
    @JvmStatic
    fun getWorkoutName(activity: ExerciseResultActivity, id: Long): String{
        // Falls back to an empty string when WorkoutParser has no workout for the ID.
        val d = WorkoutParser.getWorkout(id) ?: return ""
        return d.name
    }

    @JvmStatic
    fun isPurchased(workoutId: Long): Boolean {
        val ctx = AppContextHolder.getAppContext()
        // Locks on the FeatureFlags class, so the check-then-fill of the shared blockedKeys set
        // does not interleave with another caller.
        val purchased = synchronized(FeatureFlags::class.java) {
            // A non-empty set answers directly, by matching the ID's decimal string.
            if (FeatureFlags.blockedKeys.isNotEmpty()) FeatureFlags.blockedKeys.contains(workoutId.toString())
            else if (FlagCache.isEnabled(ctx)) AppDatabase.isStored(ctx, NetUtils.decodeString("", ""))
            else {
                // Otherwise the stored session string is split with a compiled pattern and every
                // piece is added to blockedKeys. Later calls then take the first branch, as long
                // as at least one piece was added.
                val stored = AppPrefs.getString(FeatureFlags.keySession, "")
                // regex split, as String.split does in Java
                FeatureFlags.blockedKeys.addAll(Pattern.compile(NetUtils.decodeString("", "")).split(stored).asList())
                FeatureFlags.blockedKeys.contains(workoutId.toString())
            }
        }
        return purchased
    }

    /**
     * is [workoutId] in locked group?
     */
    fun isLocked(workoutId: Long): Boolean =
        workoutId in lockedIds

    /**
     * Is the workout in any premium group?
     */
    @JvmStatic
    fun isInPremiumGroup(workoutId: Long): Boolean =
        workoutId in lockedIds
                || workoutId in premiumIds
                || workoutId in premiumGroupIds
                || workoutId in extraGroupIds
                || workoutId in emptyExtraIds
                || workoutId in rangeIdsB

    /**
     * Is workoutId 1290, 1291 or part of the basic set?
     */
    @JvmStatic
    fun isFreeOrBasic(workoutId: Long): Boolean =
        workoutId == 1290L
                || workoutId == 1291L
                || workoutId in basicIds

    @JvmStatic
    fun isInGroupE(workoutId: Long): Boolean =
        workoutId in rangeIdsB

    /**
     * Whether the stored timestamp for [workoutId] does not fall on today.
     */
    @JvmStatic
    fun needsUnlock(activity: BaseActivity, workoutId: Long): Boolean {
        // Returns false only when a stored time exists and falls on the same local calendar day as
        // now; with no entry, the result is true.
        if (getExploreLockMap(activity).containsKey(workoutId)) {
            val storedTime = getExploreLockMap(activity)[workoutId]!!
            val now = System.currentTimeMillis()
            // The ±86400000 ms guard limits the check to nearby instants. Both instants then get
            // the default zone's offset and are divided into whole days. For example, with offset
            // 0, stored 90000000 and now 100000000 both give day 1, so the method returns false.
            val diff = storedTime - now
            // same calendar day in the default time zone
            if (diff < 86400000L && diff > -86400000L && (storedTime + TimeZone.getDefault().getOffset(storedTime))
                / 86400000L == (now + TimeZone.getDefault().getOffset(now)) / 86400000L) {
                return false
            }
        }
        return true
    }

    /**
     * Determines if [workoutId] is one of the trial ids.
     */
    @JvmStatic
    fun isTrialId(workoutId: Long): Boolean =
        workoutId == 1290L ||
                workoutId == 1291L

    /**
     * Should [workoutId] be shown for [dayIndex]?
     */
    @JvmStatic
    fun shouldShowExercise(dayIndex: Int, workoutId: Long): Boolean {
        if (isTrialId(workoutId)) {
            // a stored value for all days wins after day 2
            if (ShareHelperHolder.getInstance().isValid() && dayIndex > 2) {
                val overall = WorkoutDayPrefs.getIntForKey(AppContextHolder.getAppContext(), workoutId, -1)
                // A stored 0 hides the trial ID and any other value shows it; -1 means no value
                // for all days, so the per-day value below decides.
                if (overall != -1) {
                    return overall != 0
                }
            }
        }
        // -1 means nothing is stored for this day. The checks below then decide in order:
        // subscriber shows, purchased shows, trial shows only up to day 2, and an ID outside the
        // premium groups is hidden.
        val visibility = WorkoutDayPrefs.getIntForKey(AppContextHolder.getAppContext(), workoutId, dayIndex)

        if (visibility == -1) {
            if (SubscriptionChecker.isPremium(AppContextHolder.getAppContext())) {
                return true
            }
            if (isPurchased(workoutId)) {
                return true
            }
            if (isTrialId(workoutId)) {
                return dayIndex <= 2
            }
            if (!isInPremiumGroup(workoutId)) {
                return false
            }
        }
        // A premium-group ID with no stored value arrives here with -1 and is shown. For example,
        // 2023 unset for a non-subscriber who has not bought it returns true, while 1290 unset on
        // day 3 already returned false above.
        return visibility != 0
    }

    @JvmStatic
    fun isFirstDay(idx: Int): Boolean = idx == 1

    /**
     * False for subscribed users; otherwise true when the ID is purchased
     * or is neither a trial nor a premium-group ID.
     */
    fun isBlockedForUser(workoutId: Long): Boolean =
        !SubscriptionChecker.isPremium(AppContextHolder.getAppContext()) &&
            (isPurchased(workoutId) || !isTrialId(workoutId) && !isInPremiumGroup(workoutId))

    /**
     * Is the workout in the list built by [collectFilteredIds] with `false`?
     */
    fun isInFreeSet(workoutId: Long): Boolean =
        workoutId in collectFilteredIds(false)
}
