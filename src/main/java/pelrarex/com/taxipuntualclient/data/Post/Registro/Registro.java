/*
 * Registration body with names, email, contrasena, telefono, ruc, idempresas and app, set one by
 * one and serialized by the Gson converter the services use; Servidor.sesion fills only email,
 * contrasena and both names.
 */
package pelrarex.com.taxipuntualclient.data.Post.Registro;

public class Registro {
    private String nombres;
    private String apellidos;
    private String email;
    private String contrasena;
    private String telefono;
    private String ruc;
    /**
     * An unset idempresas is still sent as 0, while unset strings such as telefono are omitted.
     */
    private int idempresas;
    private String app;

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContrasena(String contrasena) {
        this.contrasena = contrasena;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public void setIdempresas(int idempresas) {
        this.idempresas = idempresas;
    }

    public void setApp(String app) {
        this.app = app;
    }
}
