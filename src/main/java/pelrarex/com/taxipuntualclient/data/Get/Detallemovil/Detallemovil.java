/*
 * Class with an empty body: no fields, no accessors.
 */
package pelrarex.com.taxipuntualclient.data.Get.Detallemovil;

public class Detallemovil {
}
