package com.android.lockscreen2345.activity.location;

import android.content.Intent;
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

public class ProvinceActivity extends TitleBaseActivity {
    private ListView listView;
    private MergeAdapter<Object> mergeAdapter;
    ListItemAdapter<Object> provinceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);

        setTitleRes(R.string.select_province);
        listView = (ListView) findViewById(R.id.province_city_list);

        provinceAdapter = new ListItemAdapter<Object>();
        mergeAdapter = new MergeAdapter<Object>();
        mergeAdapter.addHeader(new ProvinceHeaderItem(this));
        mergeAdapter.addAdapter(provinceAdapter);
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
        List<Object> items = new ArrayList<>();
        items.addAll(DbQueries.getCityProvinces());
        provinceAdapter.setItems(items);

        listView.setAdapter(mergeAdapter);
        mergeAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
        case 22:
            finish();
            break;
        }
    }
}
