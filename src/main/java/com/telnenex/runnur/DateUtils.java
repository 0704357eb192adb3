/*
 * Converts date strings and Date values between text patterns and time zones, mostly reading
 * server times as America/Chicago and showing them in the device's default zone. Each call builds
 * new SimpleDateFormat objects, so no formatter is shared between calls or threads. Parse failures
 * are handled per method: several declare ParseException, fromCT wraps it, and getDatefromString
 * logs it and returns null.
 */
package com.telnenex.runnur;

import android.support.annotation.NonNull;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

  /**
   * The timeZone argument is used as the parse pattern, not a zone id; input is read as Chicago
   * time and written in the device zone, so 14:00 Chicago standard time (UTC-6) shows as 20:00 on
   * a UTC device.
   */
  public static String formatDateToLocal(String newFormat, String timeZone, String timeRaw) throws ParseException {
    SimpleDateFormat sdf = new SimpleDateFormat(newFormat);
    SimpleDateFormat sd   = new SimpleDateFormat(timeZone);
    sd.setTimeZone (TimeZone.getTimeZone("America/Chicago"));
    sdf.setTimeZone(TimeZone.getDefault());
    return sdf.format(sd.parse(timeRaw));
  }

  /**
   * Reads a Chicago wall time and shows it in the device zone as month abbreviation, day and
   * 12-hour time, with month and AM/PM text in the device locale.
   */
  public static String formatDateToLocalForActivityFeed(String timeRaw) throws ParseException {
    Date formatedDateRaw;
    String formatedDate;

    String  format   = "yyyy-MM-dd HH:mm:ss";
    SimpleDateFormat sd   = new SimpleDateFormat(format);
    sd.setTimeZone (TimeZone.getTimeZone("America/Chicago"));
    formatedDateRaw = sd.parse(timeRaw);

    Calendar now = Calendar.getInstance();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(formatedDateRaw);

    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, hh:mm aaa");
    sdf.setTimeZone(TimeZone.getDefault());
    formatedDate = sdf.format(formatedDateRaw);
    return formatedDate;
  }

  /**
   * Unlike the activity-feed variant, parsing also uses the device zone, so the wall time is kept:
   * 14:05:00 becomes 02:05 PM after the month and day.
   */
  public static String formatDate(String date) throws ParseException {
    Date formatedDateRaw;
    String formatedDate;

    String  format   = "yyyy-MM-dd HH:mm:ss";
    SimpleDateFormat sd   = new SimpleDateFormat(format);
    formatedDateRaw = sd.parse(date);

    Calendar now = Calendar.getInstance();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(formatedDateRaw);

    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, hh:mm aaa");
    sdf.setTimeZone(TimeZone.getDefault());
    formatedDate = sdf.format(formatedDateRaw);
    return formatedDate;
  }

  /**
   * Parse and format both use Chicago, so the day shown does not shift with the device zone.
   */
  public static String formatDateToLocalForLeaderboard(String timeRaw) throws ParseException {
    Date formatedDateRaw;
    String formatedDate;

    String  format   = "yyyy-MM-dd";
    SimpleDateFormat sd   = new SimpleDateFormat(format);
    sd.setTimeZone (TimeZone.getTimeZone("America/Chicago"));
    formatedDateRaw = sd.parse(timeRaw);

    Calendar now = Calendar.getInstance();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(formatedDateRaw);

    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
    sdf.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
    formatedDate = sdf.format(formatedDateRaw);
    return formatedDate;
  }

  /**
   * Parsing and re-formatting with the same pattern and zone normalizes the text; lenient parsing
   * rolls a month 13 into January of the next year.
   */
  public static String formatDateToCT(String timeRaw) throws ParseException {
    String  format   = "yyyy/MM/dd";
    SimpleDateFormat sd   = new SimpleDateFormat(format, Locale.US);
    sd.setTimeZone (TimeZone.getTimeZone("America/Chicago"));
    return sd.format(sd.parse(timeRaw));
  }

  /**
   * Shows the instant as Chicago wall time in the given pattern.
   */
  public static String formatDateToCT(String format, Date time) throws ParseException {
    SimpleDateFormat sd   = new SimpleDateFormat(format);
    sd.setTimeZone (TimeZone.getTimeZone("America/Chicago"));
    return sd.format(time);
  }

  public static String formatDate(String newFormat, Date time) throws ParseException {
    SimpleDateFormat sd   = new SimpleDateFormat(newFormat);
    return sd.format(time);
  }

  /**
   * timeZone is again a pattern, and both sides use the device zone, so only the layout of the
   * text changes.
   */
  public static  String formatDate(String newFormat, String timeZone, String timeRaw) throws ParseException {
    SimpleDateFormat sdf = new SimpleDateFormat(newFormat);
    SimpleDateFormat sd   = new SimpleDateFormat(timeZone);
    return sdf.format(sd.parse(timeRaw));
  }

  /*******
   * You can use this method to convert your local date and time to CT for any timezone
   */
  public static String toCT(Date date) {
    // The no-argument constructor uses the default locale's short date and time pattern, so the
    // output layout varies by device locale.
    SimpleDateFormat sdf = new SimpleDateFormat();
    sdf.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
    return sdf.format(date);
  }

  public static String fromCT(String dateCT) {
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy hh:mm a");
    sdf.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
    try {
      // Date.toString renders the parsed instant in the device zone, not Chicago; a parse failure
      // becomes a RuntimeException without the original cause.
      return sdf.parse(dateCT).toString();
    } catch (ParseException e) {
      throw new RuntimeException("Date parsing error");
    }
  }

  @NonNull
  public static String getCurrentDate() {
    // Gives today's date as seen in Chicago, which near midnight can differ from the device's
    // date: at 02:00 UTC, Chicago is still on the previous day.
    Calendar instance = Calendar.getInstance();
    SimpleDateFormat sdfInCt = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    sdfInCt.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
    String timeInCt = sdfInCt.format(instance.getTime());
    Log.d("TAG", "time in CT - " + timeInCt);
    return timeInCt;
  }

  @NonNull
  public static String getChatDate() {
    Calendar instance = Calendar.getInstance();
    SimpleDateFormat sdfInCt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
    sdfInCt.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
    String timeInCt = sdfInCt.format(instance.getTime());
    Log.d("TAG", "time in CT - " + timeInCt);
    return timeInCt;
  }


  @NonNull
  public static String getCurrentDatePST() {
    // Works like getCurrentDate but uses the Los Angeles zone and the device locale.
    Calendar instance = Calendar.getInstance();
    SimpleDateFormat sdfInCt = new SimpleDateFormat("yyyy/MM/dd");
    sdfInCt.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
    String timeInCt = sdfInCt.format(instance.getTime());
    Log.d("TAG", "time in CT - " + timeInCt);
    return timeInCt;
  }

  public static Date getDatefromString(String dateString) {
    SimpleDateFormat sdfInCt = new SimpleDateFormat("yyyy-MM-dd");
    // Parsed in the device zone; returns null when the text does not match, so callers must check.
    Date date = null;
    try {
      date = sdfInCt.parse(dateString);
    } catch (ParseException e) {
      Log.d("TAG", "getDatefromString : date parsing error - " + e);
    }
    return date;
  }

  public static String getCurDate() {
    Calendar instance = Calendar.getInstance();
    SimpleDateFormat sdfInIST = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    sdfInIST.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

    Date dateTimeInIST = null;
    try {
      // Formatting in Calcutta and parsing back with that same zone gives the same instant minus
      // milliseconds, so the result is the current date in Chicago.
      dateTimeInIST = sdfInIST.parse(sdfInIST.format(instance.getTime()));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    SimpleDateFormat sdfInCt = new SimpleDateFormat("yyyy/MM/dd");
    sdfInCt.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
    String timeInCt = sdfInCt.format(dateTimeInIST);
    Log.d("TAG", "time in CT - " + timeInCt);
    return timeInCt;
  }
}
