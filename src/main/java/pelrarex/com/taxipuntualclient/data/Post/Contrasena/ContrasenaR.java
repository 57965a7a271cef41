/*
 * No members are declared; instances hold no values.
 */
package pelrarex.com.taxipuntualclient.data.Post.Contrasena;

public class ContrasenaR {
}
