/*
 * Shows repair records in a list, one platform two-line row per record: the repair type and car
 * code on the first line, and the repair time and tipCircle on the second. The adapter holds the
 * caller's list itself, not a copy, and reads its size and items each time the list view asks.
 */
package com.dortazo.autorepar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortazo.autorepar.data.model.RepairRecord;

import java.util.List;

public class TipedRepairAdapter extends BaseAdapter {
    private final Context context;
    private final List<RepairRecord> records;

    public TipedRepairAdapter(Context context, List<RepairRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and change when records are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, which works because every row comes from the same
        // layout and so has both text1 and text2.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        RepairRecord record = records.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(record.repairType + "  " + record.carCode);
        ((TextView) row.findViewById(android.R.id.text2)).setText(record.repairTime + " → " + record.tipCircle);
        return row;
    }
}
