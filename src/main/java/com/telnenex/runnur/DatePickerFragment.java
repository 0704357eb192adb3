/*
 * Shows a date picker dialog whose bounds and starting date come from its argument Bundle. It then
 * reports the chosen date to the hosting activity together with a caller-chosen tag saying which
 * date was picked. The newInstance overloads fill the Bundle, onCreateDialog reads it, and
 * onDateSet forwards through the nested OnDateSetListener, which the host activity must implement.
 */
package com.telnenex.runnur;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

  private final static String TAG = "DatePickerFragment";

  /**
   * Tags callers can pass as whichDate so one activity listener can tell a start-date pick from an
   * end-date pick.
   */
  public static final int SELECT_START_DATE = 1;
  public static final int SELECT_END_DATE = 2;

  public interface OnDateSetListener {
    void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, int whichDate);
  }

  /**
   * Leaves out selectedDate and maxDate, so both read as 0 and the dialog opens on today with no
   * upper bound.
   */
  public static DatePickerFragment newInstance(long minDate, int whichDateDate) {
    Bundle bundle = new Bundle();
    bundle.putLong("minDate", minDate);
    bundle.putInt("whichDate", whichDateDate);
    DatePickerFragment datePickerFragment = new DatePickerFragment();
    datePickerFragment.setArguments(bundle);
    return datePickerFragment;
  }

  public static DialogFragment newInstance(long minDate, long selectedDate, long maxDate, int whichDateDate) {
    Bundle bundle = new Bundle();
    bundle.putLong("minDate", minDate);
    bundle.putLong("maxDate", maxDate);
    bundle.putLong("selectedDate", selectedDate);
    bundle.putInt("whichDate", whichDateDate);
    DatePickerFragment datePickerFragment = new DatePickerFragment();
    datePickerFragment.setArguments(bundle);
    return datePickerFragment;
  }

  public static DialogFragment newInstance(long minDate, long selectedDate, int whichDateDate) {
    Bundle bundle = new Bundle();
    bundle.putLong("minDate", minDate);
    bundle.putLong("selectedDate", selectedDate);
    bundle.putInt("whichDate", whichDateDate);
    DatePickerFragment datePickerFragment = new DatePickerFragment();
    datePickerFragment.setArguments(bundle);
    return datePickerFragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the current date as the default date in the picker
    final Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month =  c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    // Create a new instance of DatePickerDialog and return it
    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
    // A missing minDate reads as 0, which puts the lower bound at the epoch start.
    datePickerDialog.getDatePicker().setMinDate(getArguments().getLong("minDate"));
    // Any exception in this block is only logged: the dialog still opens with its minimum set, and
    // if updateDate threw, the maximum is not applied.
    try {
      Calendar d = Calendar.getInstance();
      // 0 means no starting date was given, so the picker keeps today's date from
      // Calendar.getInstance.
      if (0 != getArguments().getLong("selectedDate")) {
        d.setTimeInMillis(getArguments().getLong("selectedDate"));
      }
      datePickerDialog.getDatePicker().updateDate(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH));
      if (0 != getArguments().getLong("maxDate")) {
        datePickerDialog.getDatePicker().setMaxDate(getArguments().getLong("maxDate"));
      }
    } catch (Exception e) {
      Log.d(TAG, "onCreateDialog: Selected date not found");
    }

    return datePickerDialog;
  }

  /**
   * The month is zero-based, as DatePicker gives it; a host activity that does not implement the
   * nested listener makes this cast throw ClassCastException.
   */
  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    ((OnDateSetListener) getActivity()).onDateSet(view, year, month, day, getArguments().getInt("whichDate"));
  }
}
