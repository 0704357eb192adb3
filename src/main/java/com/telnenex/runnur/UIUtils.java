/*
 * Static helpers shared by the app's screens: hiding the soft keyboard, loading profile pictures,
 * rebuilding the stored service user from preferences, building progress dialogs, snack bars and
 * confirmation dialogs, converting between dp and pixels, styling charts, and rendering a run
 * summary into a shareable bitmap. No method keeps state; each takes the Context or Activity it
 * needs, and several cast the Context to Activity, so callers must pass a live Activity there.
 * Dialog builders return dialogs that are not yet shown. Snack bar helpers show the bar at once
 * and return it so the caller can dismiss it later.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.widgets.SnackBar;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

public class UIUtils {

    private static final String TAG = "UIUtils";

    /**
     * Closes the soft keyboard for the focused view. When nothing has focus, getCurrentFocus()
     * returns null and the resulting exception is caught and only logged, so this call never
     * throws.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            Log.d(UIUtils.TAG, "hideKeyboard: failed");
        }

    }

    /**
     * A null URL shows the default profile image at once. Otherwise an asynchronous request goes
     * through NetworkUtils, and the callback sets either the downloaded bitmap or, when the
     * response is null, a different default drawable. The image view is captured by the callback,
     * so it is updated whenever the response arrives.
     */
    public static void setImage(final Context context, final CircleImageView imageView, String imageURL) {
        if (imageURL == null) {
            imageView.setImageResource(R.drawable.im_default_profile);
        } else {
            new NetworkUtils(context, new ResponseListener<Bitmap>() {
                @Override
                public void onServerResponse(Bitmap response) {
                    if (response == null) {
                        imageView.setImageResource(R.drawable.im_default_profile_nav);
                    } else {
                        imageView.setImageBitmap(response);
                    }
                }
            }).makeImageRequest(imageURL);
        }

    }

    /**
     * Rebuilds a MobileServiceUser from the private "temp" preferences. The tmp1/tmp2 pair is used
     * when tmp1 is stored. When tmp1 is absent and reads back as "undefined", the tmp3/tmp4 pair
     * is used instead, and that pair is not checked for "undefined".
     */
    public static MobileServiceUser getMobileServiceUser(Context mContext) {
        SharedPreferences sp_user_principals = mContext.getSharedPreferences("temp", Context.MODE_PRIVATE);
        String tmp1 = sp_user_principals.getString("tmp1", "undefined");
        String tmp2 = sp_user_principals.getString("tmp2", "undefined");
        String tmp3 = sp_user_principals.getString("tmp3", "undefined");
        String tmp4 = sp_user_principals.getString("tmp4", "undefined");
        MobileServiceUser mobileServiceUser = null;
        if (tmp1.equals("undefined")) {
            mobileServiceUser = new MobileServiceUser(tmp3);
            mobileServiceUser.setAuthenticationToken(tmp4);
        } else {
            mobileServiceUser = new MobileServiceUser(tmp1);
            mobileServiceUser.setAuthenticationToken(tmp2);
        }
        return mobileServiceUser;
    }

    /**
     * The view's background must already be a GradientDrawable, for example one inflated from a
     * shape resource; any other background type makes the cast throw ClassCastException.
     */
    public static void setBackgroundColor(View view, int color) {
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(color);
    }

    /**
     * Spinner dialog themed with R.style.ProgressTheme and no message text; the caller must call
     * show(). cancellable decides whether the back key can dismiss it.
     */
    public static ProgressDialog createTransparentProgressDialog(Context context, boolean cancellable) {
        ProgressDialog progress = new ProgressDialog(context, R.style.ProgressTheme);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(cancellable);

        return progress;
    }

    /**
     * Builds the same themed, message-free spinner dialog as the two-argument overload.
     */
    public static ProgressDialog createTransparentProgressDialog(Context context, boolean cancellable, String message) {
        ProgressDialog progress = new ProgressDialog(context, R.style.ProgressTheme);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(cancellable);

        return progress;
    }

    /**
     * Default-themed dialog with the fixed text "Loading..."; the caller must call show().
     */
    public static ProgressDialog createProgressDialog(Context context, boolean cancellable) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setCancelable(cancellable);
        progress.setMessage("Loading...");

        return progress;
    }

    /**
     * Here cancellable only governs touches outside the dialog, through setCanceledOnTouchOutside.
     * The back key keeps ProgressDialog's default cancel behaviour, unlike the builders above,
     * which use setCancelable.
     */
    public static ProgressDialog createVisibleProgressDialog(Context context, boolean cancellable, String message) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCanceledOnTouchOutside(cancellable);
        progress.setMessage(message);

        return progress;
    }

    /**
     * Shows the bar at once and returns it so the caller can dismiss it early. context must be an
     * Activity or the cast throws ClassCastException.
     */
    public static SnackBar showTransientSnackBar(Context context, String text) {
        SnackBar snackBar = new SnackBar((Activity) context, text);
        snackBar.show();
        return snackBar;
    }

    /**
     * Same as showTransientSnackBar, but it passes 6000 to setDismissTimer before showing, so the
     * bar stays up longer.
     */
    public static SnackBar showLongTransientSnackBar(Context context, String text) {
        SnackBar snackBar = new SnackBar((Activity) context, text);
        snackBar.setDismissTimer(6000);
        snackBar.show();
        return snackBar;
    }

    /**
     * Adds a "VIEW" action button that calls listener when pressed.
     */
    public static SnackBar showTransientSnackBar(Context context, String text, View.OnClickListener listener) {
        SnackBar snackBar = new SnackBar((Activity) context, text, "VIEW", listener);
        snackBar.show();
        return snackBar;
    }

    /**
     * Shows the no_internet_simple string with a "RETRY" button. onClick runs only when that
     * button is pressed, not when the bar appears. Touching outside the bar also dismisses it,
     * without running onClick.
     */
    public static SnackBar showNoInternetSnackBar(Context context, final Runnable onClick) {
        SnackBar snackbar = new SnackBar((Activity) context,
                context.getString(R.string.no_internet_simple),
                "RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        snackbar.setCanceledOnTouchOutside(true);
        snackbar.show();
        return snackbar;
    }

    /**
     * Builds, but does not show, a YES/NO confirmation. YES runs onOkay and then dismisses; NO
     * only dismisses. onOkay is invoked only on a YES tap, so a null runnable fails at that tap
     * rather than here.
     */
    public static AlertDialog createAlertDialog(Context context, String title,
                                                String message, final Runnable onOkay) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOkay.run();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Untitled variant of the YES/NO confirmation: the empty title string is passed straight to
     * the builder, and the button behaviour is the same.
     */
    public static AlertDialog createAlertDialog(Context context, String message,
                                                final Runnable onOkay) {
        return new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOkay.run();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Single-button permission rationale. Cancelling is disabled, so neither back nor an outside
     * tap closes it; "Okay" is the only way out, and it runs onOkay before dismissing.
     */
    public static AlertDialog createPermRationaleAlertDialog(Context context, String message,
                                                             final Runnable onOkay) {
        return new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onOkay.run();
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Like createPermRationaleAlertDialog, but the caller supplies the title and button text. It
     * is still not cancellable, so the positive button is the only exit for the user.
     */
    public static AlertDialog createPermRationaleAlertDialogWithTitle(Context context, String message,
                                                                      String title, String positiveText,
                                                                      final Runnable onPositiveButton) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onPositiveButton.run();
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Adds a fixed "Cancel" button that runs onNegativeButton. With cancelling disabled, every
     * dismissal by the user goes through exactly one of the two runnables.
     */
    public static AlertDialog createPermRationaleAlertDialogWithTitleWithNeg(Context context, String message,
                                                                             String title, String positiveText,
                                                                             final Runnable onPositiveButton,
                                                                             final Runnable onNegativeButton) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onPositiveButton.run();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onNegativeButton.run();
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * YES/NO confirmation where NO also runs a callback. Cancellable is left at its default, so
     * back or an outside tap closes the dialog without running either runnable.
     */
    public static AlertDialog createAlertDialog(Context context, String message,
                                                final Runnable onOkay, final Runnable onCancel) {
        return new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOkay.run();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onCancel.run();
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Offers "Settings", which runs onOkay, and "Cancel", which runs onCancel. As in the builder
     * above, dismissing with back or an outside tap skips both runnables.
     */
    public static AlertDialog createPermDisabledAlertDialog(Context context, String message,
                                                            final Runnable onOkay, final Runnable onCancel) {
        return new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOkay.run();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onCancel.run();
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Scales by densityDpi / 160, 160 dpi being the baseline density. At 480 dpi the factor is 3,
     * so 10 dp becomes 30 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Inverse of convertDpToPixel: at 480 dpi the factor is 3, so 30 px becomes 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Styles the chart in place and returns the same instance for chaining. It resets zoom with
     * fitScreen, clears the description and enables pinch, drag and scale. It also puts a white,
     * line-form legend below the chart and draws X grid lines and the axis line without X labels.
     */
    public static LineChart configureChart(Context context, LineChart chart) {
        // set some styling
        chart.fitScreen();
        chart.setDescription("");
        chart.setDrawGridBackground(false);

        // enable touch gestures
        chart.setPinchZoom(true);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(11f);
        legend.setTextColor(context.getResources().getColor(R.color.fullwhite));
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setXEntrySpace(1);

        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(true);
        xAxis.setDrawLabels(false);

        xAxis.setPosition(XAxis.XAxisPosition.TOP_INSIDE);
        xAxis.setDrawAxisLine(true);


        return chart;
    }

    /**
     * Cuts text to maxSize characters and appends "...", so the result can be up to maxSize + 3
     * long: ("Hello world", 5) gives "Hello...". Text no longer than maxSize is returned
     * unchanged, and null text throws NullPointerException.
     */
    public static String truncateText(String text, int maxSize) {
        String output = "";
        if (text.length() > maxSize) {
            output = text.substring(0, maxSize);
            return output + "...";
        }
        return text;
    }

    /**
     * Inflates the share layout and fills in the image, time, distance and pace or speed. It then
     * measures the view unconstrained, lays it out at its natural size and draws it onto a new
     * ARGB_8888 bitmap. Values are written in miles first and overwritten when units == 2. For
     * "Biking" (matched ignoring case), the pace is replaced by the raw speed with an mph or kph
     * label.
     */
    public static android.graphics.Bitmap getView(Bitmap bit, double distance, String time, double speed, Activity activity, int units, String activityType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View convertView = inflater.inflate(R.layout.share_image_run, null);
        ((ImageView) convertView.findViewById(R.id.iv_share_image)).setImageBitmap(bit);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(time);
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(String.format(Locale.US, "%.2f", distance));

        // 60 / speed is split into a whole part and a fraction turned into sixtieths. For speed 7
        // that gives 8.571, so hrs is 8 and min is (0.571 * 60) = 34, shown as "8:34". The
        // fractional part is truncated, not rounded.
        double conversion = 60.0 / speed;
        int hrs = (int) conversion;
        int min = (int) ((conversion % 1) * 60);
        ((TextView) convertView.findViewById(R.id.tv_speed)).setText(String.format(Locale.US, "%d:%02d", hrs, min));
        if (activityType.equalsIgnoreCase("Biking")) {
            ((TextView) convertView.findViewById(R.id.tv_speed)).setText(String.format(Locale.US, "%.2f", speed));
            ((TextView) convertView.findViewById(R.id.tv_speed_units)).setText(" mph");
        }

        // 2: metric units
        if (units == 2) {
            ((TextView) convertView.findViewById(R.id.tv_distance)).setText(String.format(Locale.US, "%.2f", distance * 1.60934));
            ((TextView) convertView.findViewById(R.id.tv_distance_units)).setText(" km");

            // Rescales the per-mile value by 0.62137 for the km display. Continuing the example,
            // 8.571 becomes 5.326, so hrs is 5 and min is (0.326 * 60) = 19, shown as "5:19".
            conversion = conversion * 0.62137;
            hrs = (int) conversion;
            min = (int) ((conversion % 1) * 60);
            ((TextView) convertView.findViewById(R.id.tv_speed)).setText(String.format(Locale.US, "%d:%02d", hrs, min));
            ((TextView) convertView.findViewById(R.id.tv_speed_units)).setText(" /km");
            if (activityType.equalsIgnoreCase("Biking")) {
                ((TextView) convertView.findViewById(R.id.tv_speed)).setText(String.format(Locale.US, "%.2f", speed * 1.60934));
                ((TextView) convertView.findViewById(R.id.tv_speed_units)).setText(" kph");
            }
        }

        // UNSPECIFIED specs let the detached view take its own preferred size. Without measure and
        // layout, the measured width and height would be zero, and createBitmap rejects zero
        // dimensions.
        convertView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        convertView.layout(0, 0, convertView.getMeasuredWidth(), convertView.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(convertView.getMeasuredWidth(), convertView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        convertView.draw(c);
        return b;
    }

    /**
     * Inserts the bitmap into the MediaStore image collection with the title "Title" and returns
     * its content URI. When insertImage fails it returns no path, and this method returns null.
     */
    public static android.net.Uri getImageUri(Context inContext, Bitmap bt) {
        android.graphics.Bitmap inImage = bt;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytes);
        String path =
                MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title"
                        , null);
        if (path == null)
            return null;
        return android.net.Uri.parse(path);
    }

    /**
     * Y-axis label formatter with thousands grouping and no decimals: 1234567.8 shows as
     * "1,234,568".
     */
    public static class MyValueFormatter implements YAxisValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###");
        }

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            return mFormat.format(value);
        }
    }

    /**
     * Formats a decimal value as whole:minutes, truncating the fraction: 7.5 gives "7:30" and 7.99
     * gives "7:59". This is the same split getView uses for pace.
     */
    public static class MyPaceFormatter implements ValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            int hrs = (int) value;
            int min = (int) ((value % 1) * 60);
            return hrs + ":" + String.format(Locale.US, "%02d", min);
        }

    }

}
