package com.taltatro.core.image.drawee.controller;

import com.taltatro.core.image.drawee.interfaces.DraweeController;
import com.taltatro.core.image.drawee.interfaces.SimpleDraweeControllerBuilder;

/**
 * The settings every controller builder shares. Setters return the concrete builder.
 */
public abstract class AbstractDraweeControllerBuilder<BUILDER extends AbstractDraweeControllerBuilder<BUILDER>>
		implements SimpleDraweeControllerBuilder {

	protected Object callerContext;
	protected DraweeController oldController;
	protected ControllerListener<?> controllerListener;
	protected boolean tapToRetryEnabled = false;
	protected boolean autoPlayAnimations = false;

	@Override
	public BUILDER setCallerContext(Object callerContext) {
		this.callerContext = callerContext;
		return getThis();
	}

	/** A controller of the same kind is reused for the new request instead of a new one. */
	@Override
	public BUILDER setOldController(DraweeController oldController) {
		this.oldController = oldController;
		return getThis();
	}

	public BUILDER setControllerListener(ControllerListener<?> controllerListener) {
		this.controllerListener = controllerListener;
		return getThis();
	}

	public BUILDER setTapToRetryEnabled(boolean enabled) {
		this.tapToRetryEnabled = enabled;
		return getThis();
	}

	/** Decoded images here are still bitmaps, so there is nothing to play either way. */
	public BUILDER setAutoPlayAnimations(boolean enabled) {
		this.autoPlayAnimations = enabled;
		return getThis();
	}

	@SuppressWarnings("unchecked")
	protected final BUILDER getThis() {
		return (BUILDER) this;
	}
}
