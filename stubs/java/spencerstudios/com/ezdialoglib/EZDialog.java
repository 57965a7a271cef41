// Stand-in for the EZDialog library (not served here): a coloured header, a message and a positive
// button that calls its listener and closes the dialog; build() shows it.
package spencerstudios.com.ezdialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

public class EZDialog {

    public static class Builder {
        private final Context context;
        private final TextView header;
        private String message, positiveText;
        private int buttonTextColor;
        private boolean cancelableOnTouchOutside = true;
        private EZDialogListener positiveListener;

        public Builder(Context context) {
            this.context = context;
            header = new TextView(context);
            header.setTextSize(20);
            header.setPadding(40, 30, 40, 30);
        }

        public Builder setTitle(String title) {
            header.setText(title);
            return this;
        }

        public Builder setHeaderColor(int color) {
            header.setBackgroundColor(color);
            return this;
        }

        public Builder setTitleTextColor(int color) {
            header.setTextColor(color);
            return this;
        }

        public Builder setButtonTextColor(int color) {
            buttonTextColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            positiveText = text;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder OnPositiveClicked(EZDialogListener listener) {
            positiveListener = listener;
            return this;
        }

        public void build() {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setCustomTitle(header)
                    .setMessage(message)
                    .setPositiveButton(positiveText, (d, which) -> positiveListener.OnClick())
                    .create();
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(buttonTextColor);
        }
    }
}
