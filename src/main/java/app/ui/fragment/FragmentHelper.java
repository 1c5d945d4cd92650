package app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.F_2;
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
    public static void addFragment(F_2 fragmentManager, Fragment newFragment, String tag) {
        try {
            if (fragmentManager.N(-1, 0, tag) || newFragment.isAdded() || fragmentManager.B(tag) != null) {
                //Commit immediately
                try {
                    androidx.fragment.app.a_2 commitTransaction = new androidx.fragment.app.a_2(fragmentManager);
                    commitTransaction.k(newFragment);
                    if (commitTransaction.g) {
                        throw new IllegalStateException("This transaction is already being added to the back stack");
                    }
                    commitTransaction.h = false;
                    commitTransaction.q.y(commitTransaction, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //Setup fragment and show
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.d(R.id.pageContainer, newFragment, tag, 1);
            transaction.h(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Commits a transaction for the given fragment with the transition set to -1.
     * @param fragmentManager the manager to commit the transaction in
     * @param newFragment the fragment of the transaction
     */
    @SuppressLint("WrongConstant")
    public static void replaceFragment(F_2 fragmentManager, Fragment newFragment) {
        try {
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.f = -1;
            transaction.j(newFragment);
            transaction.h(true);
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
    public static void switchFragment(F_2 fragmentManager,
                                      ActionFragment currentFragment,
                                      ActionFragment nextFragment,
                                      int direction) {
        try {
            Bundle args = new Bundle();
            args.putInt("switch_direction", direction);
            nextFragment.setArguments(args);

            String tag = nextFragment.getPageName();
            try {
                androidx.fragment.app.a_2 commitTransaction = new androidx.fragment.app.a_2(fragmentManager);
                commitTransaction.e(R.id.pageContainer, nextFragment, tag);
                commitTransaction.h(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
