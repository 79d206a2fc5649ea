/*
 * Plays the unlock sound through one shared SoundPool: getInstance creates the single instance
 * under a lock, the constructor loads the raw sound, and playUnlockSound plays it only when the
 * preference enables it and the load gave a sound ID.
 */
package com.android.lockscreen2345.lockscreen;

import android.content.Context;
import android.content.res.Resources;
import android.media.SoundPool;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.data.AppPrefs;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

import java.util.concurrent.locks.ReentrantLock;

public final class UnlockSoundPlayer {

	private static final ReentrantLock lock = new ReentrantLock();

	private static UnlockSoundPlayer instance = null;

	private Context context;

	private SoundPool soundPool;

	private int unlockSoundId = 0;

	private int streamId = 0;

	private UnlockSoundPlayer() {

		this.context = SLApplication.getInstance().getAppContext();
		loadUnlockSound();
	}

	/**
	 * The lock makes concurrent first calls create just one instance.
	 */
	public static UnlockSoundPlayer getInstance() {
		try {
			lock.lock();
			if (null == instance) {
				instance = new UnlockSoundPlayer();
			}
		} finally {
			lock.unlock();
		}

		return instance;
	}

	private void loadUnlockSound() {

		// The pool allows at most 10 streams at once.
		soundPool = new SoundPool(10, 1, 5);

		try {

			if (unlockSoundId == 0) {
				unlockSoundId = soundPool.load(context, R.raw.unlock, 1);
			}

		} catch (Resources.NotFoundException e) {

			if (AppConfig.DEBUG) {
				DebugLog.error("2345LockScreenEngine", "no found unlock sound resurce.");
			}

		}

	}


	public final void playUnlockSound() {

		if (soundPool == null) {
			loadUnlockSound();
		}
		
		
		/**
		 * 0 关闭
		 * 1 开启
		 */
		final boolean playUnlockSound = AppPrefs.getInt("enable_unlock_music_value", 0) == 1;

		// A zero sound ID means the resource was not found or never loaded, so nothing plays.
		if (playUnlockSound && unlockSoundId != 0 && soundPool != null) {

			// Full volume on both channels, priority 0, no looping and normal rate 1.
			streamId = soundPool.play(unlockSoundId, 1, 1, 0, 0, 1);

		}

	}

}
