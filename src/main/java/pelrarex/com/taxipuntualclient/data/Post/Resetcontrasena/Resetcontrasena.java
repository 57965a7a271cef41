/*
 * Carries idempresas, a numeric codigovalidacion and the new contrasena through setters; as an
 * int, a typed code loses any leading zeros.
 */
package pelrarex.com.taxipuntualclient.data.Post.Resetcontrasena;

public class Resetcontrasena {
    private int idempresas;
    private int codigovalidacion;
    private String contrasena;

    public void setIdempresas(int idempresas) {
        this.idempresas = idempresas;
    }

    public void setCodigovalidacion(int codigovalidacion) {
        this.codigovalidacion = codigovalidacion;
    }

    public void setContrasena(String contrasena) {
        this.contrasena = contrasena;
    }
}
