/*
 * Pairs one Message2 with an unread message count that starts at zero.
 */
package com.android.lockscreen2345.model;

import com.android.lockscreen2345.model.base.BaseModel;

public final class MessageHolder extends BaseModel<Void, Void> {
	public int unreadCount = 0;
	public Message2 message;
}
