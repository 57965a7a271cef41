/*
 * Declares nothing; instances hold no data.
 */
package pelrarex.com.taxipuntualclient.data.Get.Mesanio;

public class Mesanio {
}
