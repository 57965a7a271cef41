/*
 * Single direccion string, readable through its getter; null when never filled.
 */
package pelrarex.com.taxipuntualclient.data.Get.Historialdetalle;

public class ODireccion {
    private String direccion;

    public String getDireccion() {
        return direccion;
    }
}
