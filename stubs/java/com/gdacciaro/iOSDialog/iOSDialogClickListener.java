// Stand-in for the iOSDialog library (not served here): a button's click, given the dialog.
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
