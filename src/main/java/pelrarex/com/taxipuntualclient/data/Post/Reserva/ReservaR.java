/*
 * Declares nothing, so an instance holds no data.
 */
package pelrarex.com.taxipuntualclient.data.Post.Reserva;

public class ReservaR {
}
