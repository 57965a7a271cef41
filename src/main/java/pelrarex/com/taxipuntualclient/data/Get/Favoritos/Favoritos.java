/*
 * Empty class; an instance holds no values at all.
 */
package pelrarex.com.taxipuntualclient.data.Get.Favoritos;

public class Favoritos {
}
