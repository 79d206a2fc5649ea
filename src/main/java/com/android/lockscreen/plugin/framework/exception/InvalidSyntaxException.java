/*
 * Checked exception carrying only a message; it adds no fields of its own.
 */
package com.android.lockscreen.plugin.framework.exception;

public class InvalidSyntaxException extends Exception {
	 
	private static final long serialVersionUID = 1L;
	public InvalidSyntaxException(String message) {
		super(message);
	}

}
