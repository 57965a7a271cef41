/*
 * Body with email, token, idempresas and tipologin, set through setters; unset ints are sent as 0,
 * while unset strings are left out under Gson's defaults.
 */
package pelrarex.com.taxipuntualclient.data.Post.Perfil;

public class Perfil {
    private String email;
    private String token;
    private int idempresas;
    private int tipologin;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIdempresas(int idempresas) {
        this.idempresas = idempresas;
    }

    public void setTipologin(int tipologin) {
        this.tipologin = tipologin;
    }
}
