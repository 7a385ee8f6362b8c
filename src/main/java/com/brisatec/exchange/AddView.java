/*
 * Shows the currencies passed in the "addList" extra as a list of country texts with their image
 * drawables. A tap inserts the chosen country into the MainActivity.listDb table through a new
 * MySQLiteOpenHelper, then finishes with RESULT_OK. The result intent carries the country and the
 * new row's _id, so the caller can link its in-memory item to the saved row. Pressing back sets no
 * result, so the caller receives RESULT_CANCELED.
 */
package com.brisatec.exchange;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Lists every currency that MainActivity passes in "addList". Picking one saves it into
 * MainActivity.listDb and returns its country text ("addCountry") and new _id ("addId").
 */
public class AddView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        @SuppressWarnings("unchecked")
        final ArrayList<CustomView> addList = (ArrayList<CustomView>) getIntent().getSerializableExtra("addList");

        ListView listAdd = findViewById(R.id.list_add);
        listAdd.setAdapter(new ArrayAdapter<CustomView>(this, android.R.layout.simple_list_item_1, addList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getCountry());
                // The item's image resource becomes the left compound drawable; the three zeros
                // leave the other sides empty.
                view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getImage(), 0, 0, 0);
                return view;
            }
        });

        listAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String country = addList.get(position).getCountry();

                // The file name and version 1 match the helper in SwipeRecyclerViewAdapter, so
                // both open the same table and onCreate builds it only on the first open.
                MySQLiteOpenHelper helper = new MySQLiteOpenHelper(AddView.this, MainActivity.listDb + ".db", null, 1);
                ContentValues values = new ContentValues();
                values.put("country", country);
                // insert returns the new _id, or -1 if the insert fails. The value is cast to int,
                // the type CustomView keeps ids in.
                long addId = helper.getWritableDatabase().insert(MainActivity.listDb, null, values);
                helper.close();

                Intent intent = new Intent();
                intent.putExtra("addCountry", country);
                intent.putExtra("addId", (int) addId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
