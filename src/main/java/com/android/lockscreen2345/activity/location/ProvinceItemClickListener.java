/*
 * Opens CityActivity for the tapped province and waits for its result under request code 10.
 */
package com.android.lockscreen2345.activity.location;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceActivity activity;

    ProvinceItemClickListener(ProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // List position is reduced by one before the adapter lookup, so row 1 reads adapter item
        // 0, which must be a String.
        intent.putExtra("province", (String) activity.provinceAdapter.getItem(position - 1));
        intent.setClass(activity, CityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 10);
    }
}
