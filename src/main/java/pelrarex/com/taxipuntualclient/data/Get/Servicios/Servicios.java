/*
 * Empty class; nothing is stored in its instances.
 */
package pelrarex.com.taxipuntualclient.data.Get.Servicios;

public class Servicios {
}
