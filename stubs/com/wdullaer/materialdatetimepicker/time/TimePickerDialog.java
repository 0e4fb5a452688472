// Stand-in for the date/time picker library's time picker: only the listener type the app implements.
package com.wdullaer.materialdatetimepicker.time;

public class TimePickerDialog {
    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second);
    }
}
