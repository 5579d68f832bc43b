/*
 * Static helpers for UI code. They cover dp/px conversion from display density, theme colours,
 * themed snackbars, HTML to Spanned across API levels, capped count labels, and parsing of date
 * strings into relative text or epoch millis. They also hide the keyboard and check the network.
 * Both date helpers share one SimpleDateFormat and reset its pattern on each call. Because
 * SimpleDateFormat keeps parse state, callers must not use them from several threads at once.
 */
package com.privefen.scientia.support;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.privefen.scientia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UiUtils {
    /**
     * The English locale lets English day and month names parse on any device locale.
     */
    private static SimpleDateFormat dateFormat =  new SimpleDateFormat("", Locale.ENGLISH);

    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
    }

    public static float pxToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // At 480 dpi the factor is 480/160 = 3, so 30 px gives 10 dp; the float cast keeps
        // fractional factors such as 1.5 at 240 dpi.
        return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int resolveThemeColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // With resolveRefs true, references are followed to the final value; for a colour
        // attribute, data holds the packed ARGB colour.
        return typedValue.data;
    }

    public static Snackbar makeSnackbar(Context context, View view, int message, int duration) {
        // message is a string resource id, resolved to text before delegating.
        return makeColoredSnackbar(context, view, context.getString(message), duration);
    }

    public static Snackbar makeColoredSnackbar(Context context, View view, String message, int duration) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(message);
        // The span runs from 0 to message.length() with no flags, so the whole text takes the
        // theme's colorTextPrimary.
        spannable.setSpan(
                new ForegroundColorSpan(
                        resolveThemeColor(
                                context,
                                R.attr.colorTextPrimary
                        )
                ),
                0,
                message.length(),
                0
        );

        Snackbar snackbar = Snackbar.make(
                view,
                spannable,
                duration
        );

        View snackbarView = snackbar.getView();
        // The background takes the theme's colorPrimary, so the bar and its text both follow the
        // current theme.
        snackbarView.setBackgroundColor(
                UiUtils.resolveThemeColor(context, R.attr.colorPrimary)
        );

        return snackbar;
    }

    /**
     * API 24 added the flags argument; FROM_HTML_MODE_LEGACY matches the older overload.
     */
    public static Spanned htmlToSpannedWithImages(String html, Html.ImageGetter imageGetter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        else
            return Html.fromHtml(html, imageGetter, null);
    }

    public static Spanned htmlToSpanned(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(html);
    }

    public static String formatCount(int count) {
        // 150 gives "99+" and 250 gives "∞"; negative numbers fall into the first branch and print
        // unchanged.
        if (count < 100)
            return String.valueOf(count);
        else if (count < 200)
            return "99+";
        else
            return "\u221E";
    }

    public static String getRelativeTime(String time) {
        try {
            // The pattern expects a day name, a two-digit day, a month name, a four-digit year, a
            // 24-hour time and a zone; trim strips surrounding whitespace first.
            dateFormat.applyPattern("EEE, dd MMM yyyy HH:mm:ss z");
            Date date = dateFormat.parse(time.trim());

            return String.valueOf(DateUtils.getRelativeTimeSpanString(date.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including null or unparseable input, returns the input unchanged.
        return time;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (view != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which counts as offline.
        return netInfo != null && netInfo.isConnected();
    }

    public static float dpToPx(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This is the inverse of pxToDp: at 480 dpi, 10 dp gives 30 px.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static Long parseTimestamp(String time) {
        Long timestamp;
        try {
            dateFormat.applyPattern("EEE, dd MMM yyyy HH:mm:ss z");
            timestamp = dateFormat.parse(time.trim()).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            // Null or unparseable input falls back to the current time, so callers always get a
            // value.
            timestamp = System.currentTimeMillis();
        }
        return timestamp;
    }

    public static boolean isOnWifi(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Unlike isOnline, this checks only the network type, so mobile or Ethernet networks give
        // false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
