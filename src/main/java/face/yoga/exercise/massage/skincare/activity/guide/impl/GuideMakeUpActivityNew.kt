/*
 * Runs a four-stage makeup guide screen with stage codes 131, 132, 133 and -1 (done). Each stage
 * shows its own image and title and pulls the seek bar toward 0, 33, 66 or 100. initViews runs a
 * signature check, binds the views, restores the saved stage from ConfigLoader.config.threshold
 * and passes seek bar changes to MakeUpSeekBarListener. currentProgress is the shared state: the
 * setStage methods write it, onNextClicked turns it into an event category, and onPageHidden saves
 * it back to the config. Views must be bound before any setStage method runs, because three of
 * them dereference mSeekBar with !!.
 */
package face.yoga.exercise.massage.skincare.activity.guide.impl

import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.analytics.ConfigLoader
import app.setup.AppInitializer as IntegrityGuard
import app.integrity.IntegrityGuard as ScreenGuard
import app.signature.SignatureChecker
import app.strings.NetUtils
import app.core.EventLogger
import app.ui.exercise.GuideBaseActivity
import app.ui4.MakeUpSeekBarListener
import app.integrity.IntegrityGuard as AppVerifier
import face.yoga.exercise.massage.skincare.R
import java.util.Arrays

class GuideMakeUpActivityNew : GuideBaseActivity() {

    var mStageImage: AppCompatImageView? = null
    var mSeekBar: SeekBar? = null
    var mTitleMark: AppCompatTextView? = null
    var mSubTitleMark: AppCompatTextView? = null
    var mTipsTv: AppCompatTextView? = null
    /**
     * Holds a stage code, not a seek bar position; the default of 132 only lasts until initViews
     * replaces it with the saved threshold.
     */
    var currentProgress = 132

    override fun getContentLayoutId(): Int = R.layout.activity_guide_make_up_new

    override fun initViews() {
        super.initViews()

        try {
            // Takes the 31 characters from index 630 up to 661; a shorter signature throws
            // StringIndexOutOfBoundsException, which the catch below turns into fail().
            val signature = SignatureChecker.getSignature(this).substring(630, 661)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "".toByteArray(Charsets.UTF_8)
            // The parity of the current millisecond chooses between the prefix comparison and the
            // full Arrays.equals comparison.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Compares only a random-length prefix of the signature
                val end = SignatureChecker.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    // Getting past end with no mismatch sets 134217728, which equals 0x8000000, so
                    // the xor below is zero only in that case; a mismatch sets 16 and leads to
                    // fail().
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.fail()
            }
        } catch (e: Exception) {
            // Any exception, including index errors from the comparison, ends in fail().
            e.printStackTrace()
            SignatureChecker.fail()
        }

        IntegrityGuard.verify(this)

        mStageImage = findViewById(R.id.iv_current_stage)
        mSeekBar = findViewById(R.id.seek_bar)
        mTitleMark = findViewById(R.id.tv_title)
        mSubTitleMark = findViewById(R.id.tv_subtitle)
        mTipsTv = findViewById(R.id.tv_tip)

        mSubTitleMark?.text = getString(R.string.makeup_start_new)
        mTipsTv?.text = getString(R.string.tips_new)

        val stage = ConfigLoader.config.threshold
        // currentProgress takes the saved value even when it is none of the four codes; in that
        // case no setStage method runs and the image and title keep their layout values.
        currentProgress = stage
        when (stage) {
            -1 -> setStageDone(true)
            131 -> setStageOne(true)
            132 -> setStageTwo(true)
            133 -> setStageThree(true)
        }

        // The listener receives this activity so it can switch stages while the user drags.
        mSeekBar?.setOnSeekBarChangeListener(MakeUpSeekBarListener(this))
    }

    override fun onNextClicked() {
        navigateForward(false)

        ScreenGuard.verify(this)
        AppVerifier.verify(this)

        // Stage -1 and any unknown value fall through to the else branch.
        val category = when (currentProgress) {
            131 -> NetUtils.decodeString("", "")
            132 -> NetUtils.decodeString("", "")
            133 -> NetUtils.decodeString("", "")
            else -> NetUtils.decodeString("", "")
        }

        EventLogger.logEvent(this, NetUtils.decodeString("", ""), category)
    }

    override fun onPageHidden() {
        // Stores the stage so the next initViews can restore it.
        ConfigLoader.config.threshold = currentProgress
    }

    fun setStageOne(initialSet: Boolean) {
        // Resets the bar to 0 only when it is elsewhere, which avoids a redundant progress change.
        if (mSeekBar?.progress != 0) mSeekBar?.progress = 0
        if (currentProgress != 131 || initialSet) {
            mStageImage?.setImageResource(R.drawable.ic_makeup_new1)
            mTitleMark?.text = getString(R.string.makeup_start_new)
            currentProgress = 131
        }
    }

    fun setStageTwo(initialSet: Boolean) {
        val seekBar = mSeekBar!!
        // Progress from 31 to 35 is left alone; anything else snaps to 33, so 20 becomes 33 and 34
        // stays at 34.
        if (seekBar.progress <= 35) {
            if (seekBar.progress < 31) seekBar.progress = 33
        } else {
            seekBar.progress = 33
        }

        // Image and title change only when entering this stage or when forced by initialSet, so
        // repeated drags within the stage do not reload them.
        if (currentProgress != 132 || initialSet) {
            mStageImage?.setImageResource(R.drawable.ic_makeup_new2)
            mTitleMark?.text = getString(R.string.stage2)
            currentProgress = 132
        }
    }

    fun setStageThree(initialSet: Boolean) {
        val seekBar = mSeekBar!!
        // Same snapping with a 64..68 window: 50 becomes 66, 67 stays, 80 becomes 66.
        if (seekBar.progress <= 68) {
            if (seekBar.progress < 64) seekBar.progress = 66
        } else {
            seekBar.progress = 66
        }

        if (currentProgress != 133 || initialSet) {
            mStageImage?.setImageResource(R.drawable.ic_makeup_new3)
            mTitleMark?.text = getString(R.string.stage3)
            currentProgress = 133
        }
    }

    fun setStageDone(initialSet: Boolean) {
        val seekBar = mSeekBar!!
        // Progress 98 to 100 stays as it is; anything lower jumps to 100, for example 90 becomes
        // 100.
        if (seekBar.progress < 98) seekBar.progress = 100

        if (currentProgress != -1 || initialSet) {
            mStageImage?.setImageResource(R.drawable.ic_makeup_new_final)
            mTitleMark?.text = getString(R.string.stage_done)
            currentProgress = -1
        }
    }

    companion object {
        const val ZERO = 0

        init {
            // Runs once when the class is loaded, and the result is discarded.
            NetUtils.decodeString("", "")
        }
    }
}
