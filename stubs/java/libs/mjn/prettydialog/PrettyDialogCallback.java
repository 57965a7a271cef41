// Stand-in for the PrettyDialog library (not served here): a button's click.
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
