/*
 * Request body filled through setters and read only by reflective serialization; field names
 * become the JSON keys, so renaming one changes the request.
 */
package pelrarex.com.taxipuntualclient.data.Post.Cancelar;

public class Cancelar {
    private int idreserva;
    private int idcancelacion;
    private int idpersonal;
    private String observaciones;
    private int idempresas;
    /**
     * Boxed Long, unlike the int fields: unset, it stays null and Gson omits it by default, while
     * an unset int is sent as 0.
     */
    private Long aplicacion;
    private String ipregistro;

    public void setIdreserva(int idreserva) {
        this.idreserva = idreserva;
    }

    public void setIdcancelacion(int idcancelacion) {
        this.idcancelacion = idcancelacion;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdempresas(int idempresas) {
        this.idempresas = idempresas;
    }

    public void setAplicacion(Long aplicacion) {
        this.aplicacion = aplicacion;
    }

    public void setIpregistro(String ipregistro) {
        this.ipregistro = ipregistro;
    }
}
