package app.tts

import java.util.regex.Pattern

class AudioParams() {

    /** The flags argument of the callers is not used. */
    constructor(flags: Int) : this()

    val ttsType: String = "mstts"

    // 是否远程请求
    var isVisitDefaultUri: Boolean = true

    // 是否使用zoe解码
    val useZoeDecode: Boolean = true

    @JvmField
    var baseDataVersion = -1

    var base_data_version: Int
        get() = baseDataVersion
        set(value) {
            baseDataVersion = value
        }

    var samplingRate = ""

    /** The state of the audio file's download (-1 before it is looked up). */
    var status = 0

    @JvmField
    var isAudioMan = true // 是否为男声

    var rate = ""

    var pitch = "sara"

    var fileNameCommonRule = true // 文件名的规则

    var text = ""
        set(text) {
            field = text
        }
        get() {
            var content = ""
            if (field.isNotEmpty() && fileNameCommonRule) {
                content = field
                content = Pattern.compile("(^\\s*)|(\\s*$)").matcher(content).replaceAll("")
                content = content.replace("\\n", "\n") // 替换换行
                content = content.replace("\\'", "'") // 替换
                // 替换这个
                content = content.replace("\\’", "’" ) // 替换
                content = content.replace("\\\"", "\"") // 替换
            } else {
                content = field
            }
            return content
        }

    // The fields under the names some callers give them
    var voiceIndex: Int
        get() = baseDataVersion
        set(value) {
            baseDataVersion = value
        }

    var isMale: Boolean
        get() = isAudioMan
        set(value) {
            isAudioMan = value
        }

    /** The file comes from the default download address. */
    var forDownload: Boolean
        get() = isVisitDefaultUri
        set(value) {
            isVisitDefaultUri = value
        }

    /** The directory under the voice's language directory. */
    var subDir: String
        get() = pitch
        set(value) {
            pitch = value
        }

    var tag: String
        get() = rate
        set(value) {
            rate = value
        }

    var sourceText: String
        get() = text
        set(value) {
            text = value
        }
    var extras: String
        get() = samplingRate
        set(value) {
            samplingRate = value
        }

    fun updateText(value: String) {
        text = value
    }

    fun updatePitch(value: String) {
        pitch = value
    }

    /** The name of the voice file: the text it says. */
    var fileName: String
        get() = text
        set(value) {
            text = value
        }

    /** The name of the base zip: the text that [AudioFileUtil.getZipFile] names it after. */
    var baseDataFileName: String
        get() = text
        set(value) {
            text = value
        }

    /** The text as it is spoken and hashed into file names: [text] after its clean-up. */
    fun getProcessedText(): String = text

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioParams) return false

        if (ttsType != other.ttsType) return false
        if (isVisitDefaultUri != other.isVisitDefaultUri) return false
        if (useZoeDecode != other.useZoeDecode) return false
        if (base_data_version != other.base_data_version) return false
        if (samplingRate != other.samplingRate) return false
        if (isAudioMan != other.isAudioMan) return false
        if (rate != other.rate) return false
        if (pitch != other.pitch) return false
        if (fileNameCommonRule != other.fileNameCommonRule) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ttsType.hashCode()
        result = 31 * result + isVisitDefaultUri.hashCode()
        result = 31 * result + useZoeDecode.hashCode()
        result = 31 * result + base_data_version
        result = 31 * result + samplingRate.hashCode()
        result = 31 * result + isAudioMan.hashCode()
        result = 31 * result + rate.hashCode()
        result = 31 * result + pitch.hashCode()
        result = 31 * result + fileNameCommonRule.hashCode()
        return result
    }

    override fun toString(): String {
        return "AudioParams(ttsType=$ttsType, isVisitDefaultUri=$isVisitDefaultUri, useZoeDecode=$useZoeDecode, base_data_version=$base_data_version, samplingRate=$samplingRate, isAudioMan=$isAudioMan, rate=$rate, pitch=$pitch, fileNameCommonRule=$fileNameCommonRule)"
    }
}
