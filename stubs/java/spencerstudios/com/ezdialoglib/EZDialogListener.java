// Stand-in for the EZDialog library (not served here): the positive button's click.
package spencerstudios.com.ezdialoglib;

public interface EZDialogListener {
    void OnClick();
}
