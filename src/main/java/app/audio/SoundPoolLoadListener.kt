package app.audio

import android.media.SoundPool
import app.tts.AudioItem
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * When the sound pool has loaded [item]'s file, keeps the id it was given (0 when loading failed)
 * and resumes the coroutine that waits for it.
 */
class SoundPoolLoadListener(
    private val item: AudioItem,
    private val continuation: CancellableContinuation<AudioItem>
) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        item.soundId = if (status == 0) sampleId else 0
        if (continuation.isActive) {
            continuation.resume(item)
        }
    }
}
