/*
 * Drives RepairAddActivity under Robolectric against a local RepairServer that listens on the port
 * from R.string.server_url, with user id u7 stored beforehand. The tests cover a full save through
 * the date and period pickers, the close checkbox, the server and the local store; an empty
 * mileage that stops before any request; and refused or failed requests that leave the screen
 * open. Replies come from a background thread through the main looper, so the tests wait with
 * await.
 */
package com.dortazo.autorepar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortazo.autorepar.activity.repair.RepairAddActivity;
import com.dortazo.autorepar.data.RepairRecordStore;
import com.dortazo.autorepar.data.model.RepairRecord;
import com.dortazo.autorepar.util.UserHelper;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.RepairServer;

@RunWith(RobolectricTestRunner.class)
public class RepairAddActivityTest {
    private RepairServer server;

    @Before
    public void start() throws Exception {
        server = new RepairServer(java.net.URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        // commit writes synchronously, so the user id is in place before any activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserHelper.PREFS, 0).edit().putString(UserHelper.KEY_USER_ID, "u7").commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    private RepairAddActivity open(String carCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairAddActivity.class);
        // The extra's key is the decimal text of the resource id number, not the string resource
        // it names.
        intent.putExtra(String.valueOf(R.string.key_repair_add_para), carCode);
        return Robolectric.buildActivity(RepairAddActivity.class, intent).setup().get();
    }

    private void fill(RepairAddActivity activity) {
        ((EditText) activity.findViewById(R.id.id_repair_add_1)).setText("12000");
        ((EditText) activity.findViewById(R.id.id_repair_add_3)).setText("机油");
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds in all, and idles the main looper on
        // each pass so posted callbacks run. The final assert fails if the condition never became
        // true.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void pickPeriod(RepairAddActivity activity, int button) {
        activity.findViewById(R.id.id_repair_add_tipcircle_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ScrollView) dialog.findViewById(R.id.wheel_view_wv)).scrollTo(0, 40);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesThroughServerAndCloses() throws Exception {
        RepairAddActivity activity = open("粤B12345");
        assertEquals("添加记录", ((TextView) activity.findViewById(R.id.common_navi_title)).getText().toString());
        fill(activity);
        activity.findViewById(R.id.id_repair_add_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month passed to updateDate is zero-based, so 2 means March. The button then shows
        // 2026-3-05, with the month unpadded and the day padded.
        picker.updateDate(2026, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-3-05", ((Button) activity.findViewById(R.id.id_repair_add_date)).getText().toString());
        // Cancelling after scrolling must leave the period button at 30. Confirming on the next
        // call gives the circle of 60 asserted below.
        pickPeriod(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("30", ((Button) activity.findViewById(R.id.id_repair_add_tipcircle_btn)).getText().toString());
        pickPeriod(activity, DialogInterface.BUTTON_POSITIVE);
        activity.findViewById(R.id.id_repair_add_closetip_checkox).performClick();
        // RepairRecordStore is static and shared across tests, so the count before saving serves
        // as the baseline.
        int before = RepairRecordStore.getRecords().size();
        activity.findViewById(R.id.common_navi_add).performClick();
        await(activity::isFinishing);
        List<RepairRecord> records = RepairRecordStore.getRecords();
        assertEquals(before + 1, records.size());
        RepairRecord record = records.get(before);
        // The record must carry the _id the server generated, which proves the reply was parsed
        // and copied back.
        assertEquals(server.records.get(0).get("_id"), record.recordId);
        // 2026-3-05 plus 60 days: 26 days to the end of March, 30 days in April and 4 in May give
        // 2026-05-04.
        assertEquals("2026-05-04", record.tipCircle);
        assertEquals("60", record.circle);
        assertEquals("粤B12345", record.carCode);
        assertEquals("u7", record.owner);
        assertEquals("1", record.isClose);
        assertEquals("1", record.isReaded);
    }

    @Test
    public void emptyMileageSendsNothing() {
        RepairAddActivity activity = open("粤B12345");
        activity.findViewById(R.id.common_navi_add).performClick();
        // An empty mileage must stop before any loading dialog or request, so the server keeps no
        // record.
        assertEquals("公路数不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.records.isEmpty());
        activity.findViewById(R.id.id_repair_add_bottom_btn).performClick();
        assertTrue(activity.findViewById(R.id.id_repair_add_bottom_btn).isSelected());
        activity.findViewById(R.id.common_navi_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedOrFailedRequestKeepsScreen() throws Exception {
        RepairAddActivity activity = open(null);
        fill(activity);
        ((Button) activity.findViewById(R.id.id_repair_add_date)).setText("2026-3-05");
        // With no car code, the first pass is refused by the server's required-field check. After
        // stop() the second pass cannot connect and takes the error path. Both passes must show
        // the failure toast, hide the loading dialog and keep the activity open.
        for (int attempt = 0; attempt < 2; attempt++) {
            // Resetting the toasts keeps the await from matching the toast left by the previous
            // pass.
            ShadowToast.reset();
            activity.findViewById(R.id.common_navi_add).performClick();
            await(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(activity.isFinishing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            server.stop();
        }
    }
}
