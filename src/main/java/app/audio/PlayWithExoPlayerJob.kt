package app.audio

import df.q_2

class PlayWithExoPlayerJob(
    val scope: q_2
) {
    suspend fun run() {
        scope.n()
    }
}
