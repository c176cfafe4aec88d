// Stand-in for the city picker screen: lists the city table (cities.txt, through DBManager) and returns the tapped city as "picked_city".
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaaach.citypicker.db.DBManager;
import com.zaaach.citypicker.model.City;

import java.util.List;

public class CityPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择城市");
        // The library's screen also offers search, a letter index bar, hot cities and the current
        // location. This stub lists the table's cities in file order, unsorted.
        final List<City> cities = new DBManager(this).getAllCities();
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("picked_city", cities.get(position)));
                finish();
            }
        });
        setContentView(list);
    }
}
