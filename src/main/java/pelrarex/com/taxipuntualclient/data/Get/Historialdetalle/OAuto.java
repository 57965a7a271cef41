/*
 * Holds fotomovil and datmovil as strings, readable only through getters; unset ones are null.
 */
package pelrarex.com.taxipuntualclient.data.Get.Historialdetalle;

public class OAuto {
    private String fotomovil;
    private String datmovil;

    public String getFotomovil() {
        return fotomovil;
    }

    public String getDatmovil() {
        return datmovil;
    }
}
