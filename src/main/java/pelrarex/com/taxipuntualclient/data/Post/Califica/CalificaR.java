/*
 * Class with an empty body; it holds no values.
 */
package pelrarex.com.taxipuntualclient.data.Post.Califica;

public class CalificaR {
}
