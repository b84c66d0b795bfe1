// Stand-in for the cocos2d-android engine's SoundEngine: effects and the looping background sound
// play from the app's raw resources through Android's SoundPool.
package org.cocos2d.sound;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.media.SoundPool;

public class SoundEngine {
    private static SoundEngine instance;

    private final SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();
    private final Map<Integer, Integer> loaded = new HashMap<Integer, Integer>();
    private float effectsVolume = 1, soundVolume = 1;
    private int soundStream;
    private boolean soundPaused;

    public static synchronized SoundEngine sharedEngine() {
        if (instance == null) instance = new SoundEngine();
        return instance;
    }

    public static synchronized void purgeSharedEngine() {
        if (instance != null) instance.pool.release();
        instance = null;
    }

    /** Loads a raw resource once; an id with no resource behind it throws Resources.NotFoundException. */
    private int load(Context context, int resId) {
        Integer id = loaded.get(resId);
        if (id == null) {
            context.getResources().getResourceName(resId);
            id = pool.load(context, resId, 1);
            loaded.put(resId, id);
        }
        return id;
    }

    public void preloadEffect(Context context, int resId) { load(context, resId); }

    public void playEffect(Context context, int resId) {
        pool.play(load(context, resId), effectsVolume, effectsVolume, 1, 0, 1);
    }

    public void preloadSound(Context context, int resId) { load(context, resId); }

    /**
     * The engine plays background sounds through MediaPlayer, but this stub plays them in the
     * effects' SoundPool and keeps only the most recent stream, so pausing, resuming, volume and
     * realesAllSounds act on that one stream alone.
     */
    public void playSound(Context context, int resId, boolean loop) {
        soundStream = pool.play(load(context, resId), soundVolume, soundVolume, 1, loop ? -1 : 0, 1);
        soundPaused = false;
    }

    public void pauseSound() {
        pool.pause(soundStream);
        soundPaused = true;
    }

    public void resumeSound() {
        pool.resume(soundStream);
        soundPaused = false;
    }

    public boolean isSoundPaused() { return soundPaused; }

    public SoundPool getSoundPool() { return pool; }

    public void setEffectsVolume(float volume) { effectsVolume = volume; }

    public float getEffectsVolume() { return effectsVolume; }

    public void setSoundVolume(float volume) {
        soundVolume = volume;
        pool.setVolume(soundStream, volume, volume);
    }

    public float getSoundVolume() { return soundVolume; }

    public void realesAllSounds() { pool.stop(soundStream); }

    public void realesAllEffects() {
        for (int id : loaded.values()) pool.unload(id);
        loaded.clear();
    }
}
