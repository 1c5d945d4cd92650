/*
 * A Function1 whose behaviour depends on kind. With kind 0 it reads its argument as a success flag
 * for the main activity and, when the flag is true, starts a data load and refreshes whichever
 * plan, cosmetics list, recent cosmetics and stats tabs currently exist; it then returns Unit. Any
 * other kind ignores the argument and invokes the receiver as a Function0, returning that result.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import paging.CosmeticAdapterCallback
import base.BaseFragment
import app.calendar.WorkoutPlanWeekViewHandler
import app.ui8.CosmeticListFragment
import app.ui8.MainTabFragment
import app.ui8.PlanFragment
import app.ui8.RecentCosmeticsFragment
import app.ui8.StatsFragment
import face.yoga.exercise.massage.skincare.activity.MainActivity

class MainActivityFunction : Function1<Any?, Any?> {
    val kind: Int
    val receiver: Any?

    constructor(receiver: Any?, kind: Int) {
        this.kind = kind
        this.receiver = receiver
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The argument must be a Boolean here; null or any other type makes the cast
                // throw.
                val success = p1 as Boolean
                // Refreshes the main tabs once the flag turns true.
                if (success) {
                    val toExtension: MainActivity = receiver as MainActivity
                    // The data load is handed to CompatUtils.runInBackground with 31 as its second
                    // argument, and nothing below waits on its result before refreshing the tabs.
                    app.locale.util.CompatUtils.runInBackground({ DataLoader(toExtension, 0).invoke() }, 31)
                    // Fragments are found by tag, so a tab that has not been created yields null
                    // and fails the type checks below.
                    val homeFragment: Fragment? =
                        toExtension.getSupportFragmentManager().findFragmentByTag(MainActivity.homeFragmentTag)
                    val scanFragment: Fragment? =
                        toExtension.getSupportFragmentManager().findFragmentByTag(MainActivity.scanFragmentTag)
                    val toolsFragment: Fragment? =
                        toExtension.getSupportFragmentManager().findFragmentByTag(MainActivity.toolsFragmentTag)
                    // The week view reloads only while the plan fragment is attached, passing
                    // false to loadWeekData.
                    if (homeFragment is PlanFragment && homeFragment.isAdded()) {
                        val pagerController: WorkoutPlanWeekViewHandler? =
                            homeFragment.pagerController
                        pagerController?.loadWeekData(false)
                    }
                    if (scanFragment is MainTabFragment) {
                        // The checks guard the pager adapter, its fragments collection and page 0
                        // before page 0's list adapter reloads with loadPage(true); page 1 gets
                        // the same treatment below.
                        if (scanFragment.pagerAdapter != null && scanFragment.pagerAdapter!!.fragments != null && scanFragment.pagerAdapter!!.fragments!!.get(0) != null) {
                            val trainingFragment: BaseFragment? =
                                scanFragment.pagerAdapter!!.fragments!!.get(0)
                            if (trainingFragment is CosmeticListFragment) {
                                val adapter: CosmeticAdapterCallback<*, *>? =
                                    trainingFragment.adapter
                                adapter?.loadPage(true)
                            }
                        }
                        if (scanFragment.pagerAdapter != null && scanFragment.pagerAdapter!!.fragments != null && scanFragment.pagerAdapter!!.fragments!!.get(1) != null) {
                            val recentFragment: BaseFragment =
                                scanFragment.pagerAdapter!!.fragments!!.get(1)!!
                            if (recentFragment is RecentCosmeticsFragment && recentFragment != null) {
                                val adapter2: CosmeticAdapterCallback<*, *>? =
                                    recentFragment.adapter
                                adapter2?.loadPage(true)
                            }
                        }
                    }
                    // Unlike the plan tab, the stats refresh is not gated on isAdded.
                    if (toolsFragment is StatsFragment) {
                        toolsFragment.refreshData()
                    }
                }
                return Unit
            }

            else -> return (receiver as Function0<*>).invoke()
        }
    }
}
