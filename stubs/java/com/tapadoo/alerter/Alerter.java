// Stand-in for the Alerter library (not served here): a banner with a title and a text over the
// top of the activity, hidden again after three seconds.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Alerter {
    private final Activity activity;
    private final TextView banner;
    private String title = "", text = "";

    private Alerter(Activity activity) {
        this.activity = activity;
        banner = new TextView(activity);
        banner.setTextColor(Color.WHITE);
        banner.setPadding(40, 120, 40, 40);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        this.title = title;
        return this;
    }

    public Alerter setText(String text) {
        this.text = text;
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        banner.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public void show() {
        // Title and text share one TextView here, joined by a newline, so a title left unset shows
        // as an empty first line; the Alerter library puts them in separate views and shows the
        // title only when it is not empty.
        banner.setText(title + "\n" + text);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        banner.postDelayed(() -> decor.removeView(banner), 3000);
    }
}
