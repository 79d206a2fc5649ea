/*
 * Lists province names from AppLockManager on a titled screen. onResume reloads the names and
 * builds a fresh ProvinceAdapter and click listener each time, and onStop clears the names and
 * drops the adapter. The activity finishes when an activity it started returns result code 22.
 */
package com.android.lockscreen2345.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.lockscreen2345.R;
import com.android.lockscreen2345.manager.AppLockManager;
import com.taltatro.core.device.CommonTools;

import java.util.ArrayList;

public class ProvinceActivity extends TitleActivity {
    /**
     * Backing list for ProvinceAdapter; onResume points this field at AppLockManager's list, and
     * the adapter reads the field at each call, so it always sees the current reference.
     */
    ArrayList<String>provinces = new ArrayList<String>();
    private ListView provinceList;
    private ProvinceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        setBackAction(R.string.select_province);

        provinceList = (ListView) findViewById(R.id.province_city_list);
    }

    @Override
    protected void onStop() {
        super.onStop();

        provinces.clear();
        provinceList.setAdapter(null);
        adapter = null;
        CommonTools.forceGc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        provinces.clear();
        provinces = AppLockManager.getProvinces();

        adapter = new ProvinceAdapter();
        provinceList.setAdapter(adapter);
        // The adapter is new and already attached, so this notification only refreshes rows the
        // ListView may already have laid out.
        adapter.notifyDataSetChanged();

        provinceList.setOnItemClickListener(new ProvinceClickListener(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode: only 22 is handled, by closing this screen
        // as well, and any other result leaves it open.
        switch (resultCode) {
        case 22:
            finish();
            break;
        }
    };

    /**
     * Adapter over the provinces field with one row per name; each item id equals its position.
     */
    private final class ProvinceAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ProvinceAdapter() {
            this.inflater = LayoutInflater.from(ProvinceActivity.this);
        }

        @Override
        public final int getCount() {
            return provinces.size();
        }

        @Override
        public final Object getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled rows: a row is inflated and its TextView cached in a ViewHolder tag
            // only when convertView is null, so later binds skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.location, null);
                holder = new ViewHolder();
                holder.cityName = (TextView) convertView
                        .findViewById(R.id.province_city);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cityName.setText(provinces.get(position));
            return convertView;
        }

    }

    private final class ViewHolder {
        public TextView cityName;
    }
}
