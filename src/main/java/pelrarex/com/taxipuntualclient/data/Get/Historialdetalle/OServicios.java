/*
 * Service section of a detail record: amounts, booking context and two boolean flags, all readable
 * only through getters. Amounts are strings, so a value such as 25.00 keeps its text form and no
 * rounding happens in this class.
 */
package pelrarex.com.taxipuntualclient.data.Get.Historialdetalle;

public class OServicios {
    /**
     * Date and time are separate strings; nothing here parses or checks them.
     */
    private String fecha;
    private String horareserva;
    /**
     * The five money fields are independent; the class neither computes nor checks that the final
     * amount matches the others.
     */
    private String monto;
    private String peaje;
    private String parqueo;
    private String montodescuento;
    private String montofinalservicio;
    private String urlmapa;
    private String cliente;
    private String grupoempresarial;
    private String personalsolicitante;
    private String area;
    private String centrocostos;
    private String tipopago;
    private String motivoregistro;
    private String detallemotivo;
    private String fepdf;
    /**
     * Unset booleans read as false, so a missing value and an explicit false look the same.
     */
    private boolean requierefactura;
    private boolean facturacionestado;
    private String reservau;
    private String tokenreserva;

    public String getFecha() {
        return fecha;
    }

    public String getHorareserva() {
        return horareserva;
    }

    public String getMonto() {
        return monto;
    }

    public String getPeaje() {
        return peaje;
    }

    public String getParqueo() {
        return parqueo;
    }

    public String getMontodescuento() {
        return montodescuento;
    }

    public String getMontofinalservicio() {
        return montofinalservicio;
    }

    public String getUrlmapa() {
        return urlmapa;
    }

    public String getCliente() {
        return cliente;
    }

    public String getGrupoempresarial() {
        return grupoempresarial;
    }

    public String getPersonalsolicitante() {
        return personalsolicitante;
    }

    public String getArea() {
        return area;
    }

    public String getCentrocostos() {
        return centrocostos;
    }

    public String getTipopago() {
        return tipopago;
    }

    public String getMotivoregistro() {
        return motivoregistro;
    }

    public String getDetallemotivo() {
        return detallemotivo;
    }

    public String getFepdf() {
        return fepdf;
    }

    public boolean getRequierefactura() {
        return requierefactura;
    }

    public boolean getFacturacionestado() {
        return facturacionestado;
    }

    public String getReservau() {
        return reservau;
    }

    public String getTokenreserva() {
        return tokenreserva;
    }
}
