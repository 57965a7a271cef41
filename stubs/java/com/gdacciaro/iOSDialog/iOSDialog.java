// Stand-in for the iOSDialog library (not served here): a title, a subtitle and two buttons, each
// calling its listener with the dialog.
package com.gdacciaro.iOSDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class iOSDialog extends Dialog {

    iOSDialog(iOSDialogBuilder builder) {
        super(builder.context);
        setCancelable(builder.cancelable);
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(40, 40, 40, 40);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setTextColor(Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView subtitle = new TextView(builder.context);
        subtitle.setText(builder.subtitle);
        subtitle.setTextColor(Color.DKGRAY);
        LinearLayout buttons = new LinearLayout(builder.context);
        Button positive = button(builder.positiveLabel, builder.positiveListener);
        positive.setTypeface(builder.boldPositiveLabel ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        buttons.addView(button(builder.negativeLabel, builder.negativeListener));
        buttons.addView(positive);
        content.addView(title);
        content.addView(subtitle);
        content.addView(buttons);
        setContentView(content);
    }

    private Button button(String label, final iOSDialogClickListener listener) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(v -> listener.onClick(this));
        return button;
    }
}
