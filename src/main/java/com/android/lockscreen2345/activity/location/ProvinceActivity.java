/*
 * Lists the provinces from DbQueries under a fixed header row, with the same lifecycle as
 * CityActivity: the adapter is built once in onCreate, filled and attached in each onResume, and
 * cleared and detached in onStop. Row taps go to ProvinceItemClickListener. When a result with
 * code 22 comes back, which CityItemClickListener sets after saving a city, this screen finishes
 * too, so both pickers close together.
 */
package com.android.lockscreen2345.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.data.DbQueries;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.views.adapter.ItemListAdapter;
import com.taltatro.core.views.adapter.SectionList;

import java.util.ArrayList;
import java.util.List;

public class ProvinceActivity extends TitleBaseActivity {
    private ListView listView;
    ItemListAdapter<Object> provinceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);

        setTitleRes(R.string.select_province);
        listView = (ListView) findViewById(R.id.province_city_list);

        provinceAdapter = new ItemListAdapter<Object>();
        provinceAdapter.setSectionList(new SectionList<Object>());
        provinceAdapter.setHolderFactory(new ProvinceViewFactory(this));
        // The header row is not selectable; the item listener skips it.
        listView.addHeaderView(new ProvinceHeaderItem(this).createView(), null, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        provinceAdapter.clear();
        // Detached here and re-attached in onResume; the adapter object itself lives for the whole
        // activity.
        listView.setAdapter(null);
        CommonTools.forceGc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<Object> items = new ArrayList<>();
        items.addAll(DbQueries.getCityProvinces());
        provinceAdapter.getSectionList().setItems(items);

        listView.setAdapter(provinceAdapter);
        provinceAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancel, leaves this screen open for another choice.
        switch (resultCode) {
        case 22:
            finish();
            break;
        }
    }
}
