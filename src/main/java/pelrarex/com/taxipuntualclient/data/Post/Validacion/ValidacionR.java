package pelrarex.com.taxipuntualclient.data.Post.Validacion;

/**
 * Declares no members; instances hold no data.
 */
public class ValidacionR {
}
