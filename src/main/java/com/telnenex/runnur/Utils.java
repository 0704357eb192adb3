/*
 * Static helpers used across the app: copying streams, building a styled Snackbar and spinner
 * dialogs, converting dp to pixels, reading the status bar height, testing whether two views
 * overlap on screen, a great-circle distance in miles, and an integer low-pass smoother. None of
 * the methods keep state between calls.
 */
package com.telnenex.runnur;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.Snackbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Utils {

    /**
     * Copies in 1024-byte chunks until read returns -1, and neither stream is closed, so the
     * caller owns both. Any failure is rethrown wrapped in a RuntimeException.
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        try {
            final int buffer_size=1024;
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    public static Snackbar createSnackBar(View view, String text) {
        // The Snackbar is returned without being shown, and the caller must call show().
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);

        View snackbarView = snackbar.getView();
        // The message view is found by the design library's snackbar_text id and recoloured with
        // the app's blue.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(view.getResources().getColor(R.color.blue));

        return snackbar;
    }

    public static ProgressDialog createTransparentProgressDialog(Context context, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.ProgressThemeWhite);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The cancelable flag only controls dismissal by touching outside the dialog; the dialog
        // is returned unshown.
        progressDialog.setCanceledOnTouchOutside(cancelable);
        return progressDialog;
    }

    public static ProgressDialog createPinkProgressDialog(Context context, boolean cancelable) {
        // Unlike the transparent variant, this one does not call setIndeterminate and relies on
        // the theme and spinner style.
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.ProgressTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(cancelable);
        return progressDialog;
    }

    public static float dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The dp value is scaled by the screen density; for example, 16 dp at a density of 2.0
        // gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // The platform's status_bar_height dimen is looked up by name, and when no such id exists
        // the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static boolean isViewOverlapping(View firstView, View secondView) {
        int[] firstPosition = new int[2];
        int[] secondPosition = new int[2];

        // Only the first view is re-measured, with an unspecified spec, so its rectangle uses its
        // natural size; the second view uses whatever size it was last measured at.
        firstView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        firstView.getLocationOnScreen(firstPosition);
        secondView.getLocationOnScreen(secondPosition);

        Rect rectFirstView = new Rect(firstPosition[0], firstPosition[1],
                firstPosition[0] + firstView.getMeasuredWidth(), firstPosition[1] + firstView.getMeasuredHeight());

        Rect rectSecondView = new Rect(secondPosition[0], secondPosition[1],
                secondPosition[0] + secondView.getMeasuredWidth(), secondPosition[1] + secondView.getMeasuredHeight());

        // Both rectangles are in screen coordinates, so views under different parents can be
        // compared. intersect changes rectFirstView as a side effect, and that change is not used.
        return rectFirstView.intersect(rectSecondView);
    }

    // Haversine distance, returned in miles
    public static double calculateDistance(double startLongtitude, double startLatitude, double longtitude, double latitude) {
        double earthRadius = 6367000; //meters
        double dLat = Math.toRadians((latitude-startLatitude));
        double dLng = Math.toRadians((longtitude-startLongtitude));
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(startLatitude)) * Math.cos(Math.toRadians(latitude)) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        // 0.000621371 converts the metre distance to miles; equal points give a = 0 and so a
        // distance of 0.
        double dist = (earthRadius * c) * 0.000621371;
        return dist;
    }

    /**
     * Smooths the list in place and returns the same list; an empty list throws on get(0). Each
     * value moves 1/timeConstant of the way toward the next input, so timeConstant 1 leaves the
     * list unchanged.
     */
    public static ArrayList<Integer> lowPassI(ArrayList<Integer> arrayList, int timeConstant) {
        int lastNum = arrayList.get(0);
        for (int i = 1; i < arrayList.size(); i++) {
            double current = arrayList.get(i);
            // The cast truncates toward zero; for example, [0, 10, 10] with timeConstant 2 becomes
            // [0, 5, 7], because 5 + 5/2 = 7.5 truncates to 7.
            lastNum = (int) (lastNum + (current - lastNum) / timeConstant);
            arrayList.set(i, lastNum);
        }
        return arrayList;
    }
}
