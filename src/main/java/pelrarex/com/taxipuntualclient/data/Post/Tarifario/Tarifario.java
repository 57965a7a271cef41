/*
 * No members are declared; instances carry no values.
 */
package pelrarex.com.taxipuntualclient.data.Post.Tarifario;

public class Tarifario {
}
