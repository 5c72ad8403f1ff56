/*
 * Collects helpers for the screens: a right-to-left layout driven by a string resource, a network
 * check, a POST that returns the body as text, short number formatting, and banner views added to
 * a layout.
 */
package com.DorvoLor.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.DorvoLor.amirshahzadvideonaats.R;
import com.DorvoLor.stubs.BannerAdView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Scanner;

public class JsonUtils {

    public static boolean personalization_ad;
    private final Context context;

    public JsonUtils(Context context) {
        this.context = context;
    }

    public void forceRTLIfSupported(Window window) {
        if (context.getResources().getString(R.string.isRTL).equals("true")) {
            window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getJSONString(String url, String base64) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // setDoOutput makes HttpURLConnection send a POST; the body is one form field, data,
            // holding the URL-encoded Base64 text.
            connection.setDoOutput(true);
            connection.getOutputStream().write(("data=" + URLEncoder.encode(base64, "UTF-8")).getBytes("UTF-8"));
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body. An empty body gives "" and any IOException gives null, so callers must handle
            // both.
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // A short count: 950, 1.2K, 3.4M
    public static String Format(int number) {
        // The int cast applies to log10 before the division. For example, 1234 gives 3/3 = 1 and
        // prints 1.2K, and 3400000 gives 6/3 = 2 and prints 3.4M. Anything below 1000, including
        // zero and negatives, prints as it is.
        int unit = number < 1000 ? 0 : (int) Math.log10(number) / 3;
        return unit == 0 ? "" + number : String.format(Locale.US, "%.1f%c", number / Math.pow(1000, unit), " KMB".charAt(unit));
    }

    public static void showPersonalizedAds(LinearLayout linearLayout, Activity activity) {
        linearLayout.addView(new BannerAdView(activity, "AdMob", true));
    }

    public static void showNonPersonalizedAds(LinearLayout linearLayout, Activity activity) {
        linearLayout.addView(new BannerAdView(activity, "AdMob", false));
    }

    public static void showNonPersonalizedAdsFB(LinearLayout linearLayout, Activity activity) {
        linearLayout.addView(new BannerAdView(activity, "Facebook", false));
    }
}
