/*
 * Fills one album card with a title, a content line, a main picture and a mark image. The main
 * picture goes through ImageLoader with the ResizeOptions given at construction, so its decode
 * size follows those options. The mark is loaded straight from its URL with setImageURI and is not
 * resized.
 */
package com.android.lockscreen2345.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.model.SpecialAlbum;
import com.taltatro.core.image.imagepipeline.imagepipeline.common.ResizeOptions;
import com.taltatro.core.image.worker.loader.DisplayRequest;
import com.taltatro.core.image.worker.loader.ImageLoader;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ItemHolder;

public final class SpecialAlbumHolder extends ItemHolder {
    private final ViewGroup.LayoutParams layoutParams;
    private TextView title;
    private TextView content;
    private Simple2345DraweeView image;
    private Simple2345DraweeView mark;

    private ResizeOptions resizeOptions;


    public SpecialAlbumHolder(ViewGroup.LayoutParams layoutParams, ResizeOptions options) {
        this.layoutParams = layoutParams;
        this.resizeOptions = options;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_special_album, null);
        // Every card gets the same LayoutParams instance, so all cards share one size.
        view.setLayoutParams(layoutParams);

        image = (Simple2345DraweeView) view.findViewById(R.id.image);
        mark = (Simple2345DraweeView) view.findViewById(R.id.mark);
        title = (TextView) view.findViewById(R.id.title);
        content = (TextView) view.findViewById(R.id.content);
        return view;
    }

    @Override
    public final void bind(int position, Object data) {
        SpecialAlbum.SpecialAlbumInfo info = (SpecialAlbum.SpecialAlbumInfo) data;
        title.setText(info.title);
        content.setText(info.content);
        ImageLoader.getInstance();
        // picUrl is passed as a string and becomes a resized display request; the mark below skips
        // the loader.
        DisplayRequest request = ImageLoader.createResizedRequest(info.picUrl, this.resizeOptions);
        ImageLoader.getInstance().display(image, request);
        // markUrl is parsed as a URI, so it must hold an image address.
        mark.setImageURI(Uri.parse(info.markUrl));
    }
}
