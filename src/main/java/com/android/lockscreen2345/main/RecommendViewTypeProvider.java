/*
 * List adapter for the recommend tab that declares two row kinds: index 0 is type 0, the banner,
 * and every later index is type 1.
 */
package com.android.lockscreen2345.main;

import com.android.lockscreen2345.model.PaperHomeInfo;
import com.taltatro.core.views.adapter.ObservableListAdapter;

final class RecommendViewTypeProvider extends ObservableListAdapter<PaperHomeInfo> {
    final RecommendMainTab tab;

    RecommendViewTypeProvider(RecommendMainTab tab) {
        this.tab = tab;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int index) {
        return index > 0 ? 1 : 0;
    }
}
