/*
 * No members are declared here, so instances are empty.
 */
package pelrarex.com.taxipuntualclient.data.Get.Historial;

public class Historial {
}
