package com.raltenor.io.spin.music;

import android.content.Context;
import android.media.MediaPlayer;

import com.raltenor.io.R;

/**
 * A manager for the spinner and congratulations music clips
 */
public class MusicPlayer {
    private static MediaPlayer mediaPlayerSpin = null;
    private static MediaPlayer mediaPlayerCongra = null;

    /**
     * helper function to get an instance of the Spin Instance
     * @param context the context
     * @return instance of the spin instance
     */
    public static MediaPlayer getSpinInstance(Context context){
        if(mediaPlayerSpin == null) {
            // create returns null if the clip cannot be prepared, so this may return null and a
            // later call tries again.
            mediaPlayerSpin = MediaPlayer.create(context, R.raw.spinner);
        }
        return mediaPlayerSpin;
    }

    /**
     * helper function to get an instance of the congratulations player
     * @param context the context
     * @return instance of the congratulations player
     */
    public static MediaPlayer getCongraInstance(Context context){
        if(mediaPlayerCongra == null) {
            mediaPlayerCongra = MediaPlayer.create(context, R.raw.congratulations);
        }
        return mediaPlayerCongra;
    }

    /**
     * Start Spinner play
     */
    public static void playSpinMusic() {
        // Does nothing until getSpinInstance has created the player.
        if(mediaPlayerSpin != null) mediaPlayerSpin.start();
    }

    /**
     * Start congratulations play
     */
    public static void playCongraMusic() {
        if(mediaPlayerCongra != null)mediaPlayerCongra.start();
    }

    /**
     * Stop Spinner play
     */
    public static void stopSpinMusic() {
        if(mediaPlayerSpin != null){
            mediaPlayerSpin.pause();
            // Pause plus rewind, rather than stop(), keeps the player prepared, so the next start
            // replays the clip from the beginning.
            mediaPlayerSpin.seekTo(0);
        }
    }

    /**
     * Stop congratulations play
     */
    public static void stopCongraMusic() {
        if(mediaPlayerCongra != null) {
            mediaPlayerCongra.pause();
            mediaPlayerCongra.seekTo(0);
        }
    }

    /**
     * Release the music resources
     */
    public static void release(){
        if(mediaPlayerSpin != null) {
            mediaPlayerSpin.release();
            // A released player cannot be reused; clearing the field lets the getter build a new
            // one.
            mediaPlayerSpin = null;
        }

        if(mediaPlayerCongra != null) {
            mediaPlayerCongra.release();
            mediaPlayerCongra = null;
        }
    }
}
