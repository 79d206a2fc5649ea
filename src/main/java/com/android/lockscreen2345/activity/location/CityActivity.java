/*
 * Shows the cities of one province, named by the "province" intent extra, in a list under a fixed
 * current-city header row. The adapter is built once in onCreate, filled from DbQueries and
 * attached in every onResume, then emptied and detached in onStop, so the list is rebuilt from the
 * database each time the screen returns. Taps go to CityItemClickListener, which reads cityAdapter
 * directly.
 */
package com.android.lockscreen2345.activity.location;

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

public class CityActivity extends TitleBaseActivity {
    private ListView listView;
    ItemListAdapter<Object> cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);

        setTitleRes(R.string.select_city);
        listView = (ListView) findViewById(R.id.province_city_list);

        cityAdapter = new ItemListAdapter<>();
        cityAdapter.setSectionList(new SectionList<Object>());
        cityAdapter.setHolderFactory(new CityViewFactory(this));
        // The header row is not selectable; the item listener skips it.
        listView.addHeaderView(new CurrentCityItem(this).createView(), null, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Items are dropped on stop and reloaded on resume, so none are kept while the screen is
        // hidden.
        cityAdapter.clear();
        listView.setAdapter(null);
        CommonTools.forceGc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing extra gives null, which is passed to the query as is.
        final String provinceName = getIntent().getStringExtra("province");
        List<Object> items = new ArrayList<Object>();
        items.addAll(DbQueries.getCitiesByProvince(provinceName));
        cityAdapter.getSectionList().setItems(items);
        
        // Re-attached here because onStop sets the adapter to null; the click listener is also
        // renewed on each resume.
        listView.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }
}
