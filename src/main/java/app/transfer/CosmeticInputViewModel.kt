package app.transfer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.strings.NetUtils
import face.yoga.exercise.massage.skincare.vo.CosmeticBasicVo
import face.yoga.exercise.massage.skincare.vo.CosmeticBrandVo

/**
 * State of the cosmetic input flow, shared by the input activity and its fragments.
 *
 * Steps: 1 the product form, 2 photo of the front, 3 crop of the front, 4 photo of the first part
 * of the back, 5 its crop, 6 confirm of the back, 7 photo of the second part of the back, 8 its
 * crop, 9 the recent cosmetics.
 */
class CosmeticInputViewModel(
    /** The saved state, written with `storage[key] = value`. */
    val storage: SavedStateHandle
) : ViewModel() {

    /** The saved state written as (value, key) pairs. */
    class SavedValues(private val handle: SavedStateHandle) {
        operator fun get(key: String): Any? = handle.get<Any?>(key)

        fun set(value: Any?, key: String) {
            handle[key] = value
        }

        fun put(value: Any?, key: String) = set(value, key)

        /** Keeps the shown step. */
        fun update(value: Any?, key: String) = set(value, key)
    }

    val handle: SavedValues = SavedValues(storage)

    @JvmField
    val savedState: SavedValues = handle

    val guideFlags: SavedValues
        get() = handle

    val stepState: SavedValues
        get() = handle

    /** The step shown; the activity shows the page of each step it is set to. */
    @JvmField
    val status: MutableLiveData<Int> = MutableLiveData()

    val statusLiveData: LiveData<Int>
        get() = status

    val currentStep: MutableLiveData<Int>
        get() = status

    /** All the brands of the server, for the brand search of the form. */
    val allBrandList = ArrayList<CosmeticBrandVo>()

    /** The product known before the input (from the scan), if any. */
    val basicVo: MutableLiveData<CosmeticBasicVo?> = MutableLiveData()

    val basicInfo: MutableLiveData<CosmeticBasicVo?>
        get() = basicVo

    /** The product being entered: kept in the saved state by the activity. */
    @JvmField
    val cosmetic: CosmeticBasicVo =
        storage.get<CosmeticBasicVo>(NetUtils.decodeString("", "")) ?: CosmeticBasicVo()

    val cosmeticVo: CosmeticBasicVo
        get() = cosmetic
    val cosmeticBasicVo: CosmeticBasicVo
        get() = cosmetic
    val currentProduct: CosmeticBasicVo
        get() = cosmetic
    val productInfo: CosmeticBasicVo
        get() = cosmetic
    val imageRepository: CosmeticBasicVo
        get() = cosmetic

    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val cameraEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    fun getStep(): Int = status.value ?: (handle[NetUtils.decodeString("", "")] as? Int) ?: 1

    /** The photo being taken (2, 4 or 7): the step. */
    fun getInputType(): Int = getStep()

    @get:JvmName("getInputTypeValue")
    val inputType: Int
        get() = getStep()

    /** The crop being made (3, 5 or 8): the step. */
    val cropType: Int
        get() = getStep()

    fun getSourceType(): Int = getStep()

    fun getAppContextOOS(): Int = getStep()

    fun guideStep(): Int = getStep()

    fun nextStep() {
        status.value = getStep() + 1
    }

    fun previousStep() {
        status.value = maxOf(1, getStep() - 1)
    }

    /** Back: from a crop to its photo, from the second part of the back to the confirm, else to the form. */
    fun goBack() {
        status.value = when (val step = getStep()) {
            3, 5, 8 -> step - 1
            7 -> 6
            else -> 1
        }
    }

    /** After a crop: the front goes back to the form, the parts of the back to their confirm. */
    fun finishCrop() {
        status.value = when (getStep()) {
            3 -> 1
            5, 8 -> 6
            else -> getStep()
        }
    }

    /** Keeps the photo as taken. */
    fun skipCrop() {
        when (getStep()) {
            3 -> cosmetic.setFrontImageCropped(cosmetic.getFrontImageUrl())
            5 -> cosmetic.setBackImagePart1Cropped(cosmetic.getBackImagePart1Url())
            8 -> cosmetic.setBackImagePart2Cropped(cosmetic.getBackImagePart2Url())
        }
        finishCrop()
    }

    /** The step shown now. */
    fun currentIndex(): Int = getStep()

    /** The back label's photos are confirmed: the second part is taken next, or the product is done. */
    fun confirm() {
        status.value = if (cosmetic.getBackImagePart2Cropped() == null) 7 else 9
    }

    /** Shows the current step again. */
    fun refresh() {
        status.value = getStep()
    }

    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    fun setCameraEnabled(enabled: Boolean) {
        cameraEnabled.value = enabled
    }

    /** The camera permission was not given: back to the step before the photo. */
    fun onPermissionDialogDismissed() {
        previousStep()
    }
}
