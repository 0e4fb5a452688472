// Stand-in for the date/time picker library's date picker (its support libraries are not served):
// it hands on to the platform's date picker.
package com.wdullaer.materialdatetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class DatePickerDialog extends DialogFragment {
    public enum Version { VERSION_1, VERSION_2 }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, monthOfYear, dayOfMonth;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.monthOfYear = monthOfYear;
        dialog.dayOfMonth = dayOfMonth;
        return dialog;
    }

    /**
     * This stub ignores the version, unlike the library, where setVersion chooses which of the
     * picker's two designs is shown.
     */
    public void setVersion(Version version) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.DatePickerDialog(getActivity(),
                (picker, y, m, d) -> listener.onDateSet(this, y, m, d), year, monthOfYear, dayOfMonth);
    }
}
