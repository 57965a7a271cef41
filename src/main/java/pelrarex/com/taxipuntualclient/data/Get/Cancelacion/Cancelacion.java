/*
 * Holds the ACancelacion list; getACancelacion returns null if nothing ever fills the field.
 */
package pelrarex.com.taxipuntualclient.data.Get.Cancelacion;

import java.util.ArrayList;

public class Cancelacion {
    private ArrayList<ACancelacion> aCancelacion;

    public ArrayList<ACancelacion> getACancelacion() {
        return aCancelacion;
    }
}
