/*
 * Empty class, declaring neither fields nor accessors.
 */
package pelrarex.com.taxipuntualclient.data.Post.Favoritosactualizar;

public class Favoritosactualizar {
}
