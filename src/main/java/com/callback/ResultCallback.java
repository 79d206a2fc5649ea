package com.callback;

/**
 * Told whether a piece of work, such as a share, succeeded.
 */
public interface ResultCallback {
	void onResult(boolean success);
}
