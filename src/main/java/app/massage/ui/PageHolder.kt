package app.massage.ui

import android.os.Parcel
import android.os.Parcelable
import analysis.persistence.DiaryEntry

/**
 * The state of one diary day's page: the entry being edited, a copy of it as it was loaded,
 * and where its list was scrolled to.
 */
class PageHolder() : Parcelable {

    /** The entry shown and edited. */
    @JvmField
    var diaryEntry: DiaryEntry? = null

    /** The entry as it was loaded, to tell whether it changed. */
    @JvmField
    var originalEntry: DiaryEntry? = null

    /** Adapter position of the first visible row. */
    @JvmField
    var scrollPosition: Int? = null

    /** Top of the first visible row, in pixels. */
    @JvmField
    var scrollOffset: Int? = null

    var entry: DiaryEntry?
        get() = diaryEntry
        set(value) {
            diaryEntry = value
        }

    var currentEntry: DiaryEntry?
        get() = diaryEntry
        set(value) {
            diaryEntry = value
        }

    val editDay: DiaryEntry?
        get() = diaryEntry

    var draft: DiaryEntry?
        get() = originalEntry
        set(value) {
            originalEntry = value
        }

    var firstOffset: Int?
        get() = scrollPosition
        set(value) {
            scrollPosition = value
        }

    var secondOffset: Int?
        get() = scrollOffset
        set(value) {
            scrollOffset = value
        }

    constructor(parcel: Parcel) : this() {
        diaryEntry = parcel.readParcelable(DiaryEntry::class.java.classLoader)
        originalEntry = parcel.readParcelable(DiaryEntry::class.java.classLoader)
        scrollPosition = parcel.readValue(Int::class.java.classLoader) as Int?
        scrollOffset = parcel.readValue(Int::class.java.classLoader) as Int?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(diaryEntry, flags)
        dest.writeParcelable(originalEntry, flags)
        dest.writeValue(scrollPosition)
        dest.writeValue(scrollOffset)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageHolder> = object : Parcelable.Creator<PageHolder> {
            override fun createFromParcel(parcel: Parcel): PageHolder = PageHolder(parcel)
            override fun newArray(size: Int): Array<PageHolder?> = arrayOfNulls(size)
        }
    }
}
