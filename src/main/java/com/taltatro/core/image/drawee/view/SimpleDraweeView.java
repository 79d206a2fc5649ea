package com.taltatro.core.image.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.taltatro.core.image.drawee.generic.GenericDraweeHierarchy;
import com.taltatro.core.image.drawee.interfaces.DraweeController;
import com.taltatro.core.image.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.taltatro.core.image.fresco.Fresco;

import javax.annotation.Nullable;

/**
 * An ImageView that shows the image of its controller. The drawable given in the layout
 * (android:src) is the placeholder. The controller loads while the view is attached to a window.
 */
public class SimpleDraweeView extends ImageView {

	private GenericDraweeHierarchy hierarchy;
	private DraweeController controller;
	private boolean attached = false;

	public SimpleDraweeView(Context context) {
		super(context);
		init(null);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(null);
	}

	public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(null);
	}

	public SimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context);
		init(hierarchy);
	}

	private void init(GenericDraweeHierarchy givenHierarchy) {
		hierarchy = givenHierarchy != null ? givenHierarchy : new GenericDraweeHierarchy(getResources(), getDrawable());
		hierarchy.attachTo(this);
	}

	public GenericDraweeHierarchy getHierarchy() {
		return hierarchy;
	}

	public SimpleDraweeControllerBuilder getControllerBuilder() {
		return Fresco.newDraweeControllerBuilder();
	}

	public DraweeController getController() {
		return controller;
	}

	/** The old controller lets go of its image; null leaves the placeholder. */
	public void setController(@Nullable DraweeController draweeController) {
		if (controller != null && attached) {
			controller.onDetach();
		}
		controller = draweeController;
		if (controller == null) {
			hierarchy.reset();
			return;
		}
		controller.setHierarchy(hierarchy);
		if (attached) {
			controller.onAttach();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		setImageURI(uri, null);
	}

	public void setImageURI(Uri uri, @Nullable Object callerContext) {
		setController(getControllerBuilder().setUri(uri).setCallerContext(callerContext).setOldController(getController()).build());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		if (controller != null) {
			controller.onAttach();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		if (controller != null) {
			controller.onDetach();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (controller != null && controller.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
