/*
 * Collects a new repair record from a form and posts it to the server. The date button opens a
 * picker, and onDateSet writes the chosen date back onto that button. The tip-cycle button opens a
 * wheel dialog that writes the chosen day count onto its own text. The add button checks the
 * required fields, derives the reminder date from the repair date plus that count, and passes the
 * record to submitRepair. Only a reply with code 1 saves the record through RepairRecordStore and
 * closes the screen; other outcomes show a toast and keep the form.
 */
package com.dortazo.autorepar.activity.repair;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.n;
import com.a.a.s;
import com.c.a.b_2;
import com.dortazo.autorepar.R;
import com.dortazo.autorepar.network.RequestManager;
import com.dortazo.autorepar.data.RepairRecordStore;
import com.dortazo.autorepar.data.model.RepairRecord;
import com.dortazo.autorepar.util.LoadingDialogUtil;
import com.dortazo.autorepar.util.UserHelper;
import com.dortazo.autorepar.lib.wheelview.WheelView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加维修记录
 */
public class RepairAddActivity extends Activity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private final String TAG = "RepairAddActivity";
    protected Button backButton;
    protected Button addButton;
    protected TextView titleView;
    /**
     * Car the new record belongs to, read from the starting intent in onCreate and copied into the
     * record on submit.
     */
    private String carCode;
    /**
     * Set to this in onCreate so anonymous listeners and network callbacks can pass the activity
     * where a context is needed.
     */
    RepairAddActivity activity;
    
    private EditText mileageInput;
    private Button dateButton;
    private EditText maintenanceItemInput;
    private EditText additionInput;
    
    private Button tipCircleButton;
    private CheckBox closeTipCheckBox;
    
    private Button bottomButton;
    
    /**
     * Opens the date dialog preset to today; the chosen date comes back through onDateSet because
     * this activity is passed as the listener.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(RepairAddActivity.this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
                );
        dpd.setVersion(DatePickerDialog.Version.VERSION_2);
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }
    
    /**
     * Maps each record field to the form key sent to /repair/add2, shows a loading dialog, then
     * posts; both callbacks dismiss the dialog before acting.
     */
    private void submitRepair(final RepairRecord record) {
        Map<String, String> par = new HashMap<>();
        par.put("carcode", record.carCode);
        par.put("totalkm", record.totalKm);
        par.put("repairetime", record.repairTime);
        par.put("repairtype", record.repairType);
        par.put("addition", record.addition);
        par.put("tipcircle", record.tipCircle);
        par.put("circle", record.circle);
        par.put("isclose", record.isClose);
        par.put("isreaded",record.isReaded);
        par.put("owner", record.owner);
        // The id goes out empty; on success the record takes its id from the reply's _id instead.
        par.put("id", "");
        
        LoadingDialogUtil.showLoading(activity,R.layout.activity_repair_add);
        
        RequestManager.getInstance(activity).post("/repair/add2", par, new n.b_2<JSONObject>() {
            
            @Override
            public void a(JSONObject response) {
                LoadingDialogUtil.dismissLoading(activity);
                // Only code 1 counts as success. The record receives the reply's _id and insert
                // time before it is saved locally, so the stored copy carries both, and then the
                // screen closes.
                if (1 == response.optInt("code")) {
                    record.recordId = response.optJSONObject("ret").optString("_id");
                    record.insertTime = response.optJSONObject("ret").optString("inserttime");
                    RepairRecordStore.save(record);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new n.a_2() {
            @Override
            public void a(s error) {
                // A failed request ends like a reply without code 1: the loading dialog closes and
                // a toast appears, leaving the form filled for another try.
                LoadingDialogUtil.dismissLoading(activity);
                Toast.makeText(getApplicationContext(), "添加失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    
    // 显示提醒周期的弹窗
    private void showTipCircleDialog() {
        // The wheel lists the tip_circle string array. The chosen entry becomes the tip button's
        // text, which the add handler later parses as a whole number of days.
        String[] tipType = getResources().getStringArray(R.array.tip_circle);
        // 设置为对话框
        LayoutInflater inflater = LayoutInflater.from(this);
        final View wheelContent = inflater.inflate(R.layout.wheel_view, null);
        
        final WheelView wheelView = wheelContent.findViewById(R.id.wheel_view_wv);
        wheelView.setItems(Arrays.asList(tipType));
        wheelView.setOnWheelViewListener(new WheelView.WheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Selection changes are only logged; the value is read from the wheel when the
                // confirm button is pressed.
                Log.e(TAG, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });
        
        new AlertDialog.Builder(this)
                .setTitle("选择提醒周期(天)")
                .setView(wheelContent)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e(TAG, "OK" + wheelView.getSeletedItem());
                        // The button text is the only place the cycle is kept, so cancelling
                        // leaves the previous text unchanged.
                        tipCircleButton.setText(wheelView.getSeletedItem());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e(TAG, "onCancel");
                    }
                })
                .show();
    }
    
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Builds year-month-day with the zero-based month turned one-based and only the day
        // zero-padded. For example, month index 2 and day 7 give a month part of 3 and a day part
        // of 07. The add handler parses this text with yyyy-MM-dd.
        String date = "" + year + "-" + (monthOfYear + 1) + (dayOfMonth>9?"-"+dayOfMonth:"-0"+dayOfMonth);
        dateButton.setText(date);
        Log.e(TAG, date);
    }
    
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        Log.e(TAG, "You picked the following time: "+hourOfDay+"h"+minute+"m"+second);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_add);
        this.activity = this;

        // The extra key is the resource id written as decimal text, so the starting activity must
        // put the car code under that same text.
        carCode = getIntent().getStringExtra(String.valueOf(R.string.key_repair_add_para));
        Log.e(TAG,"carcode" + carCode);
        
        
        mileageInput = findViewById(R.id.id_repair_add_1);
        
        maintenanceItemInput = findViewById(R.id.id_repair_add_3);
        additionInput = findViewById(R.id.id_repair_add_4);
        
        dateButton = findViewById(R.id.id_repair_add_date);
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        
        tipCircleButton = findViewById(R.id.id_repair_add_tipcircle_btn);
        tipCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipCircleDialog();
            }
        });
        
        closeTipCheckBox = findViewById(R.id.id_repair_add_closetip_checkox);
        bottomButton = findViewById(R.id.id_repair_add_bottom_btn);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the button's selected state on each tap.
                bottomButton.setSelected(!bottomButton.isSelected());
            }
        });
        
        // 公共样式
        addButton = findViewById(R.id.common_navi_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairRecord record = new RepairRecord();
                // Mileage, date and maintenance item are required. Each empty field shows its own
                // toast and returns before anything is sent; the note field is copied as is, even
                // when empty.
                if (mileageInput.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "公路数不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    record.totalKm = mileageInput.getText().toString();
                }
                
                if (dateButton.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "维修日期不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    record.repairTime = dateButton.getText().toString();
                }
                
                if (maintenanceItemInput.getText().length() == 0) {
                    Toast.makeText(getApplicationContext(), "保养项目不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    record.repairType = maintenanceItemInput.getText().toString();
                }
                
                // Turns the button text back into a Date; if parsing throws, nowDate keeps the
                // current time it was created with.
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date nowDate = new Date();
                try {
                    nowDate = sdf.parse(dateButton.getText().toString());
                }catch (Exception e) {
                    
                }
                // 提醒日期 = 维修日期 + 提醒周期(天)
                GregorianCalendar cal = new GregorianCalendar();
                cal.setTime(nowDate);
                // Adds the day count to the repair date, and GregorianCalendar rolls over the
                // month and year. For example, 30 days after day 15 of a 31-day month lands on day
                // 14 of the next month.
                cal.add(Calendar.DATE, Integer.valueOf(tipCircleButton.getText().toString()));
                // tipCircle holds this reminder date as yyyy-MM-dd, while circle below keeps the
                // raw day count.
                record.tipCircle = sdf.format(cal.getTime());

                record.isClose = closeTipCheckBox.isChecked() ? "1" : "0";
                // The read flag copies the close flag, so a record created with its reminder
                // closed is stored as already read.
                record.isReaded = record.isClose;
                
                // Owner is whatever id UserHelper returns for this activity.
                record.owner = UserHelper.getUserId(activity);
                record.carCode = carCode;
                record.addition = additionInput.getText().toString();
                record.circle = tipCircleButton.getText().toString();
                
                submitRepair(record);
            }
        });
        
        backButton = findViewById(R.id.common_navi_back);
        // The back button is made visible here; finishing from it drops the unsent form.
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        titleView = findViewById(R.id.common_navi_title);
        titleView.setText("添加记录");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Passes this activity to b_2.a after the superclass pause, and to b_2.b after resume
        // below.
        b_2.a(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        b_2.b(this);
    }
}
