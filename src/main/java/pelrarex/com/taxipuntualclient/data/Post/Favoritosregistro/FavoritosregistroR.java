/*
 * Declares no members; instances carry no data.
 */
package pelrarex.com.taxipuntualclient.data.Post.Favoritosregistro;

public class FavoritosregistroR {
}
