/*
 * Declares a mutable set of strings in which every member throws NullPointerException, so reading
 * its size, iterating, testing membership or changing it fails at once.
 */
package prefs

import android.annotation.SuppressLint

class StringSetPref : MutableSet<String> {

    /**
     * Because iteration throws, any for loop over this set fails before reaching its first
     * element.
     */
    override fun iterator(): MutableIterator<String> {
        throw NullPointerException()
    }

    override fun contains(element: String): Boolean {
        throw NullPointerException()
    }

    override fun containsAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    override val size: Int
        get() {
            throw NullPointerException()
        }

    @SuppressLint("CommitPrefEdits")
    override fun clear() {
        throw NullPointerException()
    }

    override fun isEmpty(): Boolean {
        throw NullPointerException()
    }

    @SuppressLint("CommitPrefEdits")
    override fun retainAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    @SuppressLint("CommitPrefEdits")
    override fun removeAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    override fun remove(element: String): Boolean {
        throw NullPointerException()
    }

    @SuppressLint("CommitPrefEdits")
    override fun addAll(elements: Collection<String>): Boolean {
        throw NullPointerException()
    }

    /**
     * Adding throws as well, so the set can never hold an element.
     */
    override fun add(element: String): Boolean {
        throw NullPointerException()
    }
}
