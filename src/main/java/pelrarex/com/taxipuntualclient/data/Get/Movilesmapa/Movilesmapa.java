/*
 * Class body is empty; it carries no values.
 */
package pelrarex.com.taxipuntualclient.data.Get.Movilesmapa;

public class Movilesmapa {
}
