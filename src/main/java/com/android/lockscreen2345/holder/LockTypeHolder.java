package com.android.lockscreen2345.holder;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.data.DbQueries;
import com.android.lockscreen2345.model.ScreenLock;
import com.taltatro.core.image.worker.view.Simple2345DraweeView;
import com.taltatro.core.views.adapter.ItemHolder;

public final class LockTypeHolder extends ItemHolder {
    private final ViewGroup.LayoutParams layoutParams;
    private final int type;
    private TextView name;
    private Simple2345DraweeView image;
    private Simple2345DraweeView markApply;
    private Simple2345DraweeView markDownload;

    public LockTypeHolder(int type, ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        this.type = type;
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_item_locktype, null);
        // Null LayoutParams leave the inflated defaults in place.
        if (layoutParams != null) {
            view.setLayoutParams(layoutParams);
        }
        image = (Simple2345DraweeView) view.findViewById(R.id.image);
        markApply = (Simple2345DraweeView) view.findViewById(R.id.mark_apply);
        markDownload = (Simple2345DraweeView) view.findViewById(R.id.mark_download);
        name = (TextView) view.findViewById(R.id.name);
        return view;
    }

    @Override
    public final void bind(int position, Object data) {
        ScreenLock.ScreenLockInfo info = (ScreenLock.ScreenLockInfo) data;
        if (type == 0) {
            if (info.getModeId() == 0) {
                image.setImageURI(Uri.parse("res:///2130837622"));
            } else {
                image.setImageURI(Uri.parse(info.getModeLittlePicPath()));
            }
        } else {
            image.setImageURI(Uri.parse(info.getPreviewUrl()));
        }

        name.setText(info.getModeName());

        // Each type manages only one of the two marks: type 0 touches markApply only, and other
        // types touch markDownload only. The other mark keeps whatever state it had from the
        // layout.
        if (type == 0) {
            if (info.isCurrentLocker()) {
                markApply.setVisibility(View.VISIBLE);
                markApply.setImageURI(Uri.parse("res:///2130837724"));
            } else {
                markApply.setVisibility(View.GONE);
            }
        } else {
            // When the mark shows, its image is set before it is made visible.
            if (DbQueries.hasPluginMode(info.getModeId())) {
                markDownload.setImageURI(Uri.parse("res:///2130837723"));
                markDownload.setVisibility(View.VISIBLE);
            } else {
                markDownload.setVisibility(View.GONE);
            }
        }
    }
}
