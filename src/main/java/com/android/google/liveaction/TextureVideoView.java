package com.android.google.liveaction;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/** Plays a video on a TextureView with a MediaPlayer. */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri uri;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int pausedPosition;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public Uri getUri() {
        return uri;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        pausedPosition = 0;
        openVideo();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    private void openVideo() {
        if (uri == null || surface == null) {
            return;
        }
        releasePlayer();
        try {
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            player.setSurface(surface);
            player.setOnInfoListener(onInfoListener);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (pausedPosition > 0) {
                    mp.seekTo(pausedPosition);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (startWhenPrepared) {
                    mp.start();
                }
            });
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    public void start() {
        startWhenPrepared = true;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        } else if (mediaPlayer == null) {
            openVideo();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
        }
    }

    public void resume() {
        start();
    }

    public void seekTo(int position) {
        pausedPosition = position;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Whether a video was set on the view. */
    public boolean getQ() {
        return uri != null;
    }

    /** Stops the video when the screen goes away. */
    public void e() {
        release();
    }

    /** Stops the video and frees the player. */
    public void release() {
        startWhenPrepared = false;
        releasePlayer();
    }

    private void releasePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null && prepared) {
            pausedPosition = mediaPlayer.getCurrentPosition();
        }
        releasePlayer();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
