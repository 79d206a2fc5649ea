/*
 * Shows one pushed news item as a row with an image, a title and a text. createView inflates
 * push_view and caches its views. bindData fills them from a NewsItem and attaches a new
 * PushClickListener to the whole layout.
 */
package com.android.lockscreen2345.holder;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.NewsItem;
import com.taltatro.core.image.worker.loader.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ItemHolder;

public final class PushViewHolder extends ItemHolder {

	/**
	 * Package-visible so that PushClickListener can use it as the context for starting
	 * WebViewActivity.
	 */
	final Activity activity;

	private View layout;
	private Simple2345DraweeView image;
	private TextView title;
	private TextView content;

	public PushViewHolder(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void bind(int position, Object data) {
		final NewsItem push = (NewsItem) data;

		// A non-null URL is shown directly. Otherwise the loader displays the item's own image
		// request.
		if (push.getImageUrl() != null) {
            image.setImageURI(Uri.parse(push.getImageUrl()));
        } else {
            ImageLoader.getInstance().display(image, push.getImageRequest());
        }
		title.setText(push.getTitle());
		content.setText(push.getContent());
		// A fresh listener on each bind ties the click to the item now shown, replacing the one
		// from any earlier bind of this reused row.
		layout.setOnClickListener(new PushClickListener(this, push));
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View rootView = inflater.inflate(R.layout.push_view, null);
		layout = rootView.findViewById(R.id.layout);
		image = (Simple2345DraweeView) rootView.findViewById(R.id.push_img);
		title = (TextView) rootView.findViewById(R.id.push_title);
		content = (TextView) rootView.findViewById(R.id.push_content);
		return rootView;
	}
}
