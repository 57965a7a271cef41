/*
 * Carries idempresas and email through setters; nothing here reads them back or validates the
 * email.
 */
package pelrarex.com.taxipuntualclient.data.Post.Codigovalidacion;

public class Codigovalidacion {
    private int idempresas;
    private String email;

    public void setIdempresas(int idempresas) {
        this.idempresas = idempresas;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
