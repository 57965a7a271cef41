/*
 * Holds imaasoc and datasoc as strings, readable only through getters; unset ones are null.
 */
package pelrarex.com.taxipuntualclient.data.Get.Historialdetalle;

public class OAsociado {
    private String imaasoc;
    private String datasoc;

    public String getImaasoc() {
        return imaasoc;
    }

    public String getDatasoc() {
        return datasoc;
    }
}
