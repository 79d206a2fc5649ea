/*
 * Plays the unlock sound through one shared SoundPool when the enable_unlock_music_value
 * preference is 1, and tears the pool down when it is 0. getInstance creates the single instance
 * under a static lock, and the constructor loads the sound at once. releaseSound nulls the pool
 * and zeroes both ids, so the next playUnlockSoundIfEnabled call rebuilds and reloads the pool
 * before it reads the preference.
 */
package com.android.lockscreen2345.lockscreen;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.app.SLApplication;
import com.android.lockscreen2345.data.WeatherPrefs;
import com.taltatro.core.AppConfig;
import com.taltatro.core.DebugLog;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 控制解锁音乐播放
 */
public final class UnlockSoundManager{
	private SoundPool soundPool;
	private int unlockSoundId = 0;
	private int streamId = 0;
	private static UnlockSoundManager instance = null;
	private Context appContext = null;
	private static final ReentrantLock lock = new ReentrantLock();

	private UnlockSoundManager() {
        appContext = SLApplication.getInstance().getAppContext();
		loadUnlockSound();
	}

	public static UnlockSoundManager getInstance() {
		try{
			lock.lock();
			if (instance == null) {
				instance = new UnlockSoundManager();
			}
		}finally{
			lock.unlock();
		}
		return instance;
	}

	private void loadUnlockSound() {
		// The pool allows up to 10 simultaneous streams on the system stream. An unlockSoundId of
		// 0 means not loaded, and it stays 0 when the raw resource is missing, which stops play
		// below.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		try {
			if (0 == unlockSoundId) {
				unlockSoundId = soundPool.load(appContext, R.raw.unlock, 1);
			}
		} catch (Resources.NotFoundException e) {
			if (AppConfig.debug) {
				DebugLog.error("LockScreenEngine", "no found unlock sound resurce.");
			}
		}
	}
	
	public final void playUnlockSoundIfEnabled() {
		if (soundPool == null) {
			loadUnlockSound();
		}
		// The preference defaults to 0 when unset, so the pool is released. Values other than 0 or
		// 1 neither play nor release.
		switch (WeatherPrefs.getInt("enable_unlock_music_value", 0)) {
		case 0:
            releaseSound();
			break;
		case 1:
            if ((unlockSoundId != 0) && (soundPool != null)) {
                // Plays at full left and right volume, priority 0, no loop, normal rate. The
                // returned stream id is kept so releaseSound can stop it.
                streamId = soundPool.play(unlockSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
            }
            break;
        }
	}
	
	public final void releaseSound() {
		if (soundPool != null) {
			soundPool.stop(streamId);
			soundPool.unload(unlockSoundId);
			soundPool.release();
			streamId = 0;
			unlockSoundId = 0;
			soundPool = null;
		}
	}
}
