/*
 * Detail record split into five nested objects (OServicios, ODireccion, OPersonal, OAsociado,
 * OAuto), getters only; each getter returns null when its part is missing from the data that
 * filled it.
 */
package pelrarex.com.taxipuntualclient.data.Get.Historialdetalle;

public class Historialdetalle {
    private OServicios oServicios;
    private ODireccion oDireccion;
    private OPersonal oPersonal;
    private OAsociado oAsociado;
    private OAuto oAuto;

    public OServicios getOServicios() {
        return oServicios;
    }

    public ODireccion getODireccion() {
        return oDireccion;
    }

    public OPersonal getOPersonal() {
        return oPersonal;
    }

    public OAsociado getOAsociado() {
        return oAsociado;
    }

    public OAuto getOAuto() {
        return oAuto;
    }
}
