/*
 * Decides which plan tiers apply and when to show subscription prompts. Each check returns false
 * unless a stored boolean setting is on. Otherwise the basic, standard and premium checks each ask
 * a fresh config object whether it is valid, and the combined checks are built from those three. A
 * streak count per plan is kept in stored settings and read back on every call. The prompt and
 * reminder checks combine that streak with subscription status, trial state and the day number.
 */
package app.util5

import app.config.LocaleConfig
import app.config.RegionConfig
import app.config.ScanConfig
import app.context.AppContextHolder
import app.core.CountDownManager
import keys.KeyMaker
import predicates.Predicate
import app.log2.SettingsPrefs
import app.workout.progress.DayProgressSource
import app.subscription.SubscriptionChecker

object FeatureGate {

    /**
     * Returns the last element of given iterable.
     */
    inline fun <T> Iterable<T>.lastElement(): T {
        // Lists are read by index in constant time and throw on empty themselves.
        when (this) {
            is List -> {
                if (isEmpty()) throw NoSuchElementException()
                return this[size - 1]
            }
        }
        // For any other iterable, next() on an empty iterator throws NoSuchElementException, so an
        // empty input fails here too.
        val iterator = iterator()
        var last = iterator.next()
        while (iterator.hasNext()) {
            last = iterator.next()
        }
        return last
    }

    fun isGateEnabled(): Boolean {
        // A missing setting reads as false, which turns every gated check off.
        val enabled = SettingsPrefs.getBooleanOr(AppContextHolder.currentContext, KeyMaker.make("", ""), false)
        KeyMaker.make("", "")
        return enabled
    }

    fun hasAnySubscription(): Boolean {
        if (!isGateEnabled()) {
            KeyMaker.make("", "")
            KeyMaker.make("", "")
            return false
        }
        // Short-circuits, so later tiers are not queried once one is found.
        return hasBasicPlan() || hasStandardPlan() || hasPremiumPlan()
    }

    fun hasBasicPlan(): Boolean {
        if (!isGateEnabled()) {
            KeyMaker.make("", "")
            KeyMaker.make("", "")
            return false
        }
        return LocaleConfig().isValid()
    }

    fun isBasicAndStandardOnly(): Boolean {
        if (!isGateEnabled()) {
            KeyMaker.make("", "")
            KeyMaker.make("", "")
            return false
        }
        // The exact-combination checks call each tier again, so each one rereads the gate setting.
        return hasBasicPlan() && hasStandardPlan() && !hasPremiumPlan()
    }

    fun hasAllThreeTiers(): Boolean {
        if (!isGateEnabled()) {
            KeyMaker.make("", "")
            KeyMaker.make("", "")
            return false
        }
        return hasBasicPlan() && hasStandardPlan() && hasPremiumPlan()
    }

    fun isPremiumWithoutStandard(): Boolean {
        if (!isGateEnabled()) {
            KeyMaker.make("", "")
            KeyMaker.make("", "")
            return false
        }
        return hasBasicPlan() && !hasStandardPlan() && hasPremiumPlan()
    }

    fun isBasicOnly(): Boolean {
        if (!isGateEnabled()) {
            KeyMaker.make("", "")
            KeyMaker.make("", "")
            return false
        }
        return hasBasicPlan() && !hasStandardPlan() && !hasPremiumPlan()
    }

    fun hasStandardPlan(): Boolean {
        if (!isGateEnabled()) {
            KeyMaker.make("", "")
            KeyMaker.make("", "")
            return false
        }
        return RegionConfig().isValid()
    }

    fun isStandardAndPremiumOnly(): Boolean {
        if (!isGateEnabled()) {
            KeyMaker.make("", "")
            KeyMaker.make("", "")
            return false
        }
        return !hasBasicPlan() && hasStandardPlan() && hasPremiumPlan()
    }

    fun isStandardOnly(): Boolean {
        if (!isGateEnabled()) {
            KeyMaker.make("", "")
            KeyMaker.make("", "")
            return false
        }
        return !hasBasicPlan() && hasStandardPlan() && !hasPremiumPlan()
    }

    fun hasPremiumPlan(): Boolean {
        if (!isGateEnabled()) {
            KeyMaker.make("", "")
            KeyMaker.make("", "")
            return false
        }
        return ScanConfig().isValid()
    }

    fun isPromptDueAfterDays(provider: DayProgressSource, dayNumber: Int): Boolean {
        if (!hasAnySubscription()) return false
        val prompt = hasEnoughStreak(provider)
        // Example: not subscribed, trial still running, streak 3 and dayNumber 4 gives true. The
        // same case with dayNumber 3 gives false.
        return !SubscriptionChecker.isSubscribed(AppContextHolder.currentContext) && (CountDownManager.isTrialOver() || prompt) && dayNumber > 3
    }

    fun hasEnoughStreak(provider: DayProgressSource?): Boolean {
        if (provider == null) return false
        val streak = countStreakDays(provider)
        return streak >= 3
    }

    fun isReminderDue(provider: DayProgressSource, dayNumber: Int): Boolean {
        if (!hasAnySubscription())
            return false
        val streak = countStreakDays(provider)
        // Example: not subscribed, streak 2 and dayNumber 5 gives true, because 2 < 3 and 4 > 2. A
        // streak of 4 on day 5 gives false, because 4 > 4 is false.
        return !SubscriptionChecker.isSubscribed(AppContextHolder.currentContext) && (CountDownManager.isTrialOver() || streak < 3) && (dayNumber - 1) > streak
    }

    @JvmStatic
    fun countStreakDays(provider: DayProgressSource): Int {
        // With the gate off, the provider's default count is returned and the stored maximum is
        // left untouched.
        if (!hasAnySubscription()) return provider.getDefaultCount()
        val days = provider.getDays()
        if (days.isEmpty()) return 0
        val n = days.size

        // A day counts as done only at progress of 100 or more.
        fun isDone(index: Int): Boolean = provider.getProgress(days[index]) >= 100

        // continue counting from the stored maximum of consecutive completed days
        val currentMax = SettingsPrefs.getIntOr(AppContextHolder.currentContext, 0, "key_plan_max_consecutive_days" + provider.getPlanKey())
        // Scanning resumes at the stored maximum, so earlier days are not checked again. Example:
        // stored 2, five days, days 2 and 3 done and day 4 not gives i = 4.
        var i = currentMax
        while (i < n && isDone(i)) {
            i += 1
        }
        // The value is written only when it grew, so the stored maximum never goes down here.
        if (i > currentMax) {
            SettingsPrefs.putIntAndCommit(AppContextHolder.currentContext, i, "key_plan_max_consecutive_days" + provider.getPlanKey())
        }
        if (i >= n) {
            // all days done: return the first day that is not done, else 0
            for (j in 0 until n) {
                if (!isDone(j)) {
                    return j
                }
            }
            return 0
        }
        return i
    }

    inline fun <T> MutableList<T>.removeMatchingRange(
        predicate: Predicate<T>,
        to: Int,
        from: Int
    ) {
        // Removes matching elements above from, walking downward so the indices still to visit do
        // not shift. The second loop then removes every index from from-1 down to to, whether it
        // matches or not.
        for (i in size - 1 downTo from + 1) {
            if (predicate.apply(this[i])) {
                removeAt(i)
            }
        }
        for (i in from - 1 downTo to) {
            removeAt(i)
        }
    }
}
