/*
 * Empty class; an instance holds no values.
 */
package pelrarex.com.taxipuntualclient.data.Post.Favoritoseliminar;

public class FavoritoseliminarR {
}
