package com.taltatro.core.image.drawee.interfaces;

import android.net.Uri;

public interface SimpleDraweeControllerBuilder {

	SimpleDraweeControllerBuilder setUri(Uri uri);

	SimpleDraweeControllerBuilder setCallerContext(Object callerContext);

	SimpleDraweeControllerBuilder setOldController(DraweeController oldController);

	DraweeController build();
}
