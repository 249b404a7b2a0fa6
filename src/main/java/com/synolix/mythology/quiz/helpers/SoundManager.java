package com.synolix.mythology.quiz.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays short sounds from raw resources on a SoundPool, at a volume from 0 to 100.
 */
public class SoundManager {

	private final Context context;
	private final SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	private float volume = 1f;

	public SoundManager(Context context) {
		this.context = context;
	}

	/** Returns the id that play takes. */
	public int load(int rawId) {
		return pool.load(context, rawId, 1);
	}

	public void setVolume(float volume) {
		this.volume = volume / 100f;
	}

	public void play(int soundId) {
		pool.play(soundId, volume, volume, 1, 0, 1f);
	}
}
