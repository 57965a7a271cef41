/*
 * No fields or accessors are declared in this class.
 */
package pelrarex.com.taxipuntualclient.data.Get.Perfil;

public class Perfilapp {
}
