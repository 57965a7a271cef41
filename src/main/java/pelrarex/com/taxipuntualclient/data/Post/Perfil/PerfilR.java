/*
 * Profile record readable through getters only: ids, names, organization labels, flags and foto.
 * Several ids have a matching text field (clienteid and cliente, grupoid and grupo, centrocostosid
 * and centrocostos, areaid and area, idtipomovil and tipomovil) that the class does not keep in
 * step.
 */
package pelrarex.com.taxipuntualclient.data.Post.Perfil;

public class PerfilR {
    /**
     * message sits beside the profile fields; the class does not say which other fields are set
     * along with it.
     */
    private String message;
    private int idpersonal;
    private String cliente;
    private int clienteid;
    private String grupo;
    private int grupoid;
    private String foto;
    private String apellidos;
    private String nombres;
    private String emailu;
    /**
     * Unset flags read as false, so a missing value looks the same as an explicit false.
     */
    private boolean servcredito;
    private String perfil;
    private boolean validaservicio;
    private int centrocostosid;
    private String centrocostos;
    private int areaid;
    private String area;
    private int idtipomovil;
    private String tipomovil;
    private boolean jefe;

    public String getMessage() {
        return message;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public String getCliente() {
        return cliente;
    }

    public int getClienteid() {
        return clienteid;
    }

    public String getGrupo() {
        return grupo;
    }

    public int getGrupoid() {
        return grupoid;
    }

    public String getFoto() {
        return foto;
    }

    public String getApellidos() {
        return apellidos;
    }

    public String getNombres() {
        return nombres;
    }

    public String getEmailu() {
        return emailu;
    }

    public boolean getServcredito() {
        return servcredito;
    }

    public String getPerfil() {
        return perfil;
    }

    public boolean getValidaservicio() {
        return validaservicio;
    }

    public int getCentrocostosid() {
        return centrocostosid;
    }

    public String getCentrocostos() {
        return centrocostos;
    }

    public int getAreaid() {
        return areaid;
    }

    public String getArea() {
        return area;
    }

    public int getIdtipomovil() {
        return idtipomovil;
    }

    public String getTipomovil() {
        return tipomovil;
    }

    public boolean getJefe() {
        return jefe;
    }
}
