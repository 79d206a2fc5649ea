/*
 * Checked exception thrown by bundle operations, carrying only a message.
 */
package com.android.lockscreen.plugin.framework.exception;

public class BundleException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public BundleException(String message) {
		super(message);
	}

}
