/*
 * Plays one video for the action id and URL passed in the intent. A YoutubePlayer is loaded into
 * the elvPlayer frame, the URL is shown in a text view, and the player is released in onDestroy.
 * All three lazy properties first read the intent during onCreate, through player.load.
 */
package androidx.appcompat.test.exercisestester

import face.yoga.exercise.massage.skincare.R
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity as ActivityHolder
import android.widget.FrameLayout
import android.widget.TextView
import app.storage.YoutubePlayer

open class YoutubeVideoActivity : ActivityHolder() {
    private val elvPlayer: FrameLayout get() = findViewById(R.id.elvPlayer)
    private val txtVideoUrl: TextView get() = findViewById(R.id.txtVideoUrl)

    // get action id
    private val actionId by lazy {
        // The id falls back to 0 when the extra is absent.
        intent.getIntExtra("action_id", 0)
    }
    private val videoUrl by lazy {
        // getStringExtra gives null when "video_url" is missing.
        intent.getStringExtra("video_url")
    }
    private val player by lazy {
        YoutubePlayer(this, actionId, videoUrl, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("Exercise video")
        // The layout must be set before load, because the elvPlayer getter calls findViewById.
        setContentView(R.layout.activity_youtube)
        player.load(
            elvPlayer, PlayerListener()
        )
        txtVideoUrl.text = videoUrl
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    /**
     * Both callbacks are empty, so ready and error events cause no action.
     */
    class PlayerListener() : YoutubePlayer.Listener {
        override fun onReady() {
        }

        override fun onError() {
        }
    }
}
