/*
 * Cancellation reason with an id and a description; getters only, so values arrive through
 * reflective deserialization.
 */
package pelrarex.com.taxipuntualclient.data.Get.Cancelacion;

public class ACancelacion {
    private int idcancelacion;
    private String descancelacion;

    public int getIdcancelacion() {
        return idcancelacion;
    }

    public String getDescancelacion() {
        return descancelacion;
    }
}
