/*
 * Empty class with no fields or methods.
 */
package pelrarex.com.taxipuntualclient.data.Get.Moviles;

public class Moviles {
}
