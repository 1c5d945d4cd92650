package app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import app.actionui.ActionFragment;

import face.yoga.exercise.massage.skincare.R;

/**
 * Utility functions for managing fragment transactions.
 */
public final class FragmentHelper {

    /**
     * Adds a fragment to the page container. If popping the back stack for the tag
     * succeeds, the fragment is already added or a fragment with the tag exists, a
     * transaction for the fragment is first committed immediately.
     * @param fragmentManager the manager to add fragment to
     * @param newFragment the fragment to be added
     * @param tag the fragment tag
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment newFragment, String tag) {
        try {
            if (fragmentManager.popBackStackImmediate(tag, 0) || newFragment.isAdded() || fragmentManager.findFragmentByTag(tag) != null) {
                //Commit immediately
                try {
                    FragmentTransaction commitTransaction = fragmentManager.beginTransaction();
                    commitTransaction.remove(newFragment);
                    commitTransaction.commitNowAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //Setup fragment and show
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.pageContainer, newFragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Commits a transaction for the given fragment with no transition animation.
     * @param fragmentManager the manager to commit the transaction in
     * @param newFragment the fragment of the transaction
     */
    @SuppressLint("WrongConstant")
    public static void replaceFragment(FragmentManager fragmentManager, Fragment newFragment) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.detach(newFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the direction in the next fragment's arguments and replaces the content
     * of the page container with it, tagged with its page name.
     * @param fragmentManager the manager to move between fragments in
     * @param currentFragment the current fragment
     * @param nextFragment the next fragment
     * @param direction the switch direction
     */
    @SuppressLint("WrongConstant")
    public static void switchFragment(FragmentManager fragmentManager,
                                      ActionFragment currentFragment,
                                      ActionFragment nextFragment,
                                      int direction) {
        try {
            Bundle args = new Bundle();
            args.putInt("switch_direction", direction);
            nextFragment.setArguments(args);

            String tag = nextFragment.getPageName();
            try {
                FragmentTransaction commitTransaction = fragmentManager.beginTransaction();
                commitTransaction.replace(R.id.pageContainer, nextFragment, tag);
                commitTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
