/*
 * Opens a wallpaper list for either a category or a special album, chosen from the launching
 * intent's extras. It shows the matching fragment in the R.id.layout container and passes the id
 * on in a new bundle. Without an intent or extras the activity finishes at once.
 */
package com.android.lockscreen2345.main;

import android.content.Intent;
import android.os.Bundle;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.main.fragment.category.WallpaperOfCategoryFragment;
import com.android.lockscreen2345.main.fragment.category.WallpaperOfSpecialAlbumFragment;

public class WallpaperOfCategoryActivity extends TitleBaseActivity {

    @Override
    protected final int getContainerId() {
        return R.id.layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_content);

        Intent intent = getIntent();

        if (intent == null || intent.getExtras() == null) {
            finish();
            return;
        }

        Bundle extras = intent.getExtras();
        // category_type defaults to true, so an intent without it is treated as a category.
        boolean isCategory = extras.getBoolean("category_type", true);
        Bundle bundle = new Bundle();
        if (isCategory) {
            // getInt gives 0 when category_id is absent; the name becomes the title and may be
            // null.
            int categoryId = extras.getInt("category_id");
            String categoryName = extras.getString("category_name");
            bundle.putInt("category_id", categoryId);
            showFragment(WallpaperOfCategoryFragment.class, bundle);
            setTitle(categoryName);
        } else {
            int specialId = extras.getInt("special_album_id");
            extras.getString("special_album_name");
            bundle.putInt("special_album_id", specialId);
            showFragment(WallpaperOfSpecialAlbumFragment.class, bundle);
            // Album pages get a fixed title resource rather than a name from the extras.
            setTitleRes(R.string.title_bar_backward);
        }
    }
}
