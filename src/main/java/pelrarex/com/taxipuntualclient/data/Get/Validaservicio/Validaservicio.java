/*
 * Declares no members, so an instance carries no data.
 */
package pelrarex.com.taxipuntualclient.data.Get.Validaservicio;

public class Validaservicio {
}
