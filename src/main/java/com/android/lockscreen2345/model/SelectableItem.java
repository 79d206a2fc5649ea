/*
 * Tracks an id and a name with selected and enabled flags for one list entry; a new item starts
 * unselected and enabled.
 */
package com.android.lockscreen2345.model;

import com.android.lockscreen2345.model.base.ModelObject;

public final class SelectableItem implements ModelObject {
	private int id;
	private String name;
	private boolean selected = false;
	private boolean enabled = true;

	public SelectableItem(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	/**
	 * True only when the item is both enabled and selected, so a disabled item stays inactive even
	 * while still marked selected.
	 */
	public final boolean isActive() {
		return enabled && selected;
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * One-way: this class has no method that sets enabled back to true.
	 */
	public final void disable() {
		this.enabled = false;
	}
}
