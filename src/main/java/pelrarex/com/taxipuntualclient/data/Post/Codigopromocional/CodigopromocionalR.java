/*
 * Empty class with no fields or methods.
 */
package pelrarex.com.taxipuntualclient.data.Post.Codigopromocional;

public class CodigopromocionalR {
}
