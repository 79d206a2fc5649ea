package com.android.lockscreen2345.activity.location;

import android.os.Bundle;
import android.widget.ListView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.base.TitleBaseActivity;
import com.android.lockscreen2345.data.DbQueries;
import com.taltatro.core.device.CommonTools;
import com.taltatro.core.views.adapter.ListItemAdapter;
import com.taltatro.core.views.adapter.MergeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends TitleBaseActivity {
    private ListView listView;
    private MergeAdapter<Object> mergeAdapter;
    ListItemAdapter<Object> cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);

        setTitleRes(R.string.select_city);
        listView = (ListView) findViewById(R.id.province_city_list);

        mergeAdapter = new MergeAdapter<>();
        cityAdapter = new ListItemAdapter<>();
        mergeAdapter.addHeader(new CurrentCityItem(this));
        mergeAdapter.addAdapter(cityAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mergeAdapter.clear();
        listView.setAdapter(null);
        CommonTools.forceGc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String provinceName = getIntent().getStringExtra("province");
        List<Object> items = new ArrayList<Object>();
        items.addAll(DbQueries.getCitiesByProvince(provinceName));
        cityAdapter.setItems(items);
        
        listView.setAdapter(mergeAdapter);
        mergeAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }
}
