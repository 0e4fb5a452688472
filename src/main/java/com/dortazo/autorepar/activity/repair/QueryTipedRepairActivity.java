/*
 * Shows the repair records held by RepairRecordStore in a list, whose adapter is built once in
 * onCreate. The pause and resume hooks pass the activity to b_2.a and b_2.b after the superclass
 * call.
 */
package com.dortazo.autorepar.activity.repair;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.c.a.b_2;
import com.dortazo.autorepar.R;
import com.dortazo.autorepar.adapter.TipedRepairAdapter;
import com.dortazo.autorepar.data.RepairRecordStore;

/**
 * 查询提醒过的
 */
public class QueryTipedRepairActivity extends Activity {
    
    private ListView listView;
    private TipedRepairAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_tiped_repair);
        listView = findViewById(R.id.id_query_tiped_list);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        
        // The adapter gets the base context rather than the activity. The list is read from the
        // store only here, and onResume never reloads it.
        adapter = new TipedRepairAdapter(getBaseContext(), RepairRecordStore.getRecords());
        listView.setAdapter(adapter);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        b_2.a(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        b_2.b(this);
    }
}
