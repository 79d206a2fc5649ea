package com.taltatro.core.download;

/**
 * Why a download failed: the HTTP status of the answer, or 0 with the I/O error.
 */
public final class DownloadError {
	public final int code;
	public final Throwable error;

	public DownloadError(int code, Throwable error) {
		this.code = code;
		this.error = error;
	}
}
