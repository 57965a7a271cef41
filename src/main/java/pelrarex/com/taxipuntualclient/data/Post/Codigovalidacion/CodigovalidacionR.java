/*
 * Getters only for message, codigovalidacion and estatus; unfilled ints read as 0,
 * indistinguishable from a real 0.
 */
package pelrarex.com.taxipuntualclient.data.Post.Codigovalidacion;

public class CodigovalidacionR {
    private String message;
    private int codigovalidacion;
    private int estatus;

    public String getMessage() {
        return message;
    }

    public int getCodigovalidacion() {
        return codigovalidacion;
    }

    public int getEstatus() {
        return estatus;
    }
}
