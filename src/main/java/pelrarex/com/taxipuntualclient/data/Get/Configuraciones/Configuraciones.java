/*
 * Declares no fields or methods; instances carry no data.
 */
package pelrarex.com.taxipuntualclient.data.Get.Configuraciones;

public class Configuraciones {
}
