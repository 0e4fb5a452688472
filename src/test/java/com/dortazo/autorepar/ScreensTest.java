/*
 * Checks two screens under Robolectric. The base screen closes on its back button but not on its
 * add button, and the list screen's adapter shows records already saved in RepairRecordStore.
 */
package com.dortazo.autorepar;

import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import com.dortazo.autorepar.activity.repair.QueryTipedRepairActivity;
import com.dortazo.autorepar.base.BaseActivity;
import com.dortazo.autorepar.data.RepairRecordStore;
import com.dortazo.autorepar.data.model.RepairRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void baseScreenBackCloses() {
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        activity.findViewById(R.id.common_navi_add).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.common_navi_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listShowsStoredRecords() {
        // The store is static and may already hold records from other tests, so counts are
        // measured against this baseline.
        int before = RepairRecordStore.getRecords().size();
        for (String item : new String[] {"机油", "刹车片"}) {
            RepairRecord record = new RepairRecord();
            record.repairType = item;
            record.carCode = "粤B12345";
            record.repairTime = "2026-3-05";
            record.tipCircle = "2026-04-04";
            RepairRecordStore.save(record);
        }
        ListView list = Robolectric.setupActivity(QueryTipedRepairActivity.class).findViewById(R.id.id_query_tiped_list);
        assertEquals(before + 2, list.getAdapter().getCount());
        // Position before + 1 is the second record saved here, because the store keeps insertion
        // order. Its first line joins the repair type and car code with two spaces.
        TextView row = (TextView) list.getAdapter().getView(before + 1, null, list).findViewById(android.R.id.text1);
        assertEquals("刹车片  粤B12345", row.getText().toString());
    }
}
