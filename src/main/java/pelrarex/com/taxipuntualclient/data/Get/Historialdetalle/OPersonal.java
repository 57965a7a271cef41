/*
 * Wraps one string, personal, readable only through its getter.
 */
package pelrarex.com.taxipuntualclient.data.Get.Historialdetalle;

public class OPersonal {
    private String personal;

    public String getPersonal() {
        return personal;
    }
}
