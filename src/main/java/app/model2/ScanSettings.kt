/*
 * Bundles scan options, text notes, a nested CropInfo and a nested AnalysisResult into one
 * Parcelable so they can travel between Android components. New instances start with the defaults
 * set in the field declarations, while a parcel round trip replaces every field with the written
 * value. writeToParcel and ScanSettingsCreator.createFromParcel follow one fixed order that
 * differs from the declaration order, so a new field must be added at the same position in both.
 */
package app.model2

import analysis.persistence.AnalysisResult
import android.os.Parcel
import android.os.Parcelable
import app.strings.NetUtils

class ScanSettings : Parcelable {

    /**
     * These defaults hold only for instances made with the constructor. createFromParcel replaces
     * every one of them with the value read from the parcel.
     */
    @JvmField var mode: Int = 1
    @JvmField var level: Int = 0
    var title: String? = null
    var subtitle: String? = null
    @JvmField var language: String? = null
    var region: String? = null
    @JvmField var label: String? = null
    @JvmField var source: String? = null
    @JvmField var path: String? = null
    var enabled: Boolean = false
    @JvmField var retries: Int = 0
    var visible: Boolean = false
    @JvmField var timeout = 30
    @JvmField var noteA: String? = null
    @JvmField var noteB: String? = null
    @JvmField var noteC: String? = null
    @JvmField var noteD: String? = null
    @JvmField var noteE: String? = null
    var selectedText: String? = null
    var badHabits: String? = null
    var dietTypes: String? = null
    var cropInfo: CropInfo? = null
    var quality: Int = 0
    var scale: Float = 0f
    var filter: AnalysisResult? = null
    var threshold: Int = 132
    var contrast: Int = 82
    var sharpness: Int = 89

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order is the wire format: language, region and label come before title and
        // subtitle, and threshold, contrast and sharpness follow right after timeout. The reader
        // below mirrors each step one to one.
        parcel.writeInt(mode)
        parcel.writeInt(level)
        parcel.writeString(language)
        parcel.writeString(region)
        parcel.writeString(label)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(source)
        parcel.writeString(path)
        // Each boolean is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        parcel.writeByte((if (enabled) 1 else 0).toByte())
        parcel.writeInt(retries)
        parcel.writeByte((if (visible) 1 else 0).toByte())
        parcel.writeInt(timeout)
        parcel.writeInt(threshold)
        parcel.writeInt(contrast)
        parcel.writeInt(sharpness)
        parcel.writeString(noteA)
        parcel.writeString(noteB)
        parcel.writeString(noteC)
        parcel.writeString(noteD)
        parcel.writeString(noteE)
        parcel.writeInt(quality)
        parcel.writeFloat(scale)
        // Either nested object may be null. writeParcelable records the class name alongside the
        // data, so readParcelable can rebuild the right type.
        parcel.writeParcelable(filter, 0)
        parcel.writeParcelable(cropInfo, 0)
        parcel.writeString(selectedText)
        parcel.writeString(badHabits)
        parcel.writeString(dietTypes)
    }

    class ScanSettingsCreator : Parcelable.Creator<ScanSettings> {
        override fun createFromParcel(parcel: Parcel): ScanSettings {
            // return value is discarded
            NetUtils.decodeString("", "")
            val res = ScanSettings()
            res.mode = parcel.readInt()
            res.level = parcel.readInt()
            res.language = parcel.readString()
            res.region = parcel.readString()
            res.label = parcel.readString()
            res.title = parcel.readString()
            res.subtitle = parcel.readString()
            res.source = parcel.readString()
            res.path = parcel.readString()
            res.enabled = (parcel.readByte().toInt() != 0)
            res.retries = parcel.readInt()
            res.visible = (parcel.readByte().toInt() != 0)
            res.timeout = parcel.readInt()
            res.threshold = parcel.readInt()
            res.contrast = parcel.readInt()
            res.sharpness = parcel.readInt()
            res.noteA = parcel.readString()
            res.noteB = parcel.readString()
            res.noteC = parcel.readString()
            res.noteD = parcel.readString()
            res.noteE = parcel.readString()
            res.quality = parcel.readInt()
            res.scale = parcel.readFloat()
            // Each nested object is read with its own class's loader, so that class can be
            // resolved when the parcel is unpacked.
            res.filter = parcel.readParcelable<AnalysisResult>(
                AnalysisResult::class.java.getClassLoader()
            )
            res.cropInfo = parcel.readParcelable<CropInfo>(CropInfo::class.java.getClassLoader())
            res.selectedText = parcel.readString()
            res.badHabits = parcel.readString()
            res.dietTypes = parcel.readString()
            return res
        }

        override fun newArray(size: Int): Array<ScanSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: ScanSettingsCreator = ScanSettingsCreator()
    }

}
