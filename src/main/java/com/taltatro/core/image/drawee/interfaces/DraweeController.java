package com.taltatro.core.image.drawee.interfaces;

import android.view.MotionEvent;

import com.taltatro.core.image.drawee.generic.GenericDraweeHierarchy;

/**
 * 控制器: loads the image of one request into the hierarchy of the view it is set on, while
 * that view is attached to a window.
 */
public interface DraweeController {

	void setHierarchy(GenericDraweeHierarchy hierarchy);

	void onAttach();

	void onDetach();

	/** true when the touch was used (tap to retry after a failure) */
	boolean onTouchEvent(MotionEvent event);
}
